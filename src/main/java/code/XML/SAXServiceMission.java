/*
 * Reads the mission table from an XML asset and loads each Mission element into the shared list of
 * XML_Mission, along the same path as the level reader. readXML opens the asset, __readXML runs a
 * namespace-aware SAX parser, and the inner handler acts only on Mission elements. Each element
 * yields a Type mapped by XML_Mission.StrToType plus the integers Times, Goal and Exp, stored
 * under an ID counted from 0 in document order. Earlier entries are not cleared, so a second read
 * appends a duplicate set of IDs and XML_Mission.Find keeps returning the first one.
 */
package code.XML;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXServiceMission 
{
    // 开始读取XML的内容，打开xml的解析器，并调用读取的方法
	private void __readXML(InputStream inStream) 
    {
        // Errors, including a NumberFormatException from a non-numeric Times, Goal or Exp, are
        // printed and end the parse; missions added before the failure remain.
        try
        {
        	// 创建SAX解析工厂实例对象。
        	// SAXParserFactory是SAX解析XML的核心工厂类。通过它可以拿到要使用的解析XML的核心解析器，也就是拿到SAXParser实例的核心类。
        	SAXParserFactory factory = SAXParserFactory.newInstance();
        	// The handler matches on localName, which needs namespace processing to be filled in.
        	factory.setNamespaceAware(true);
        	// 用过SAX解析器工厂实例化拿到的SAX解析器实例。
        	// SAXParser是XML解析的核心解析器。
        	SAXParser saxParser = factory.newSAXParser();
        	// 过SAX解析器创建读取XML文件内容的处理器
        	XMLContentHandler handler = new XMLContentHandler();
        	// 调用parse方法解析XML文件内容，它有很多重载方法。
        	// 因为在Android中是XML文件是放在assets资源文件夹中，所以根据代码传递不同类型的参数和数据处理器参数，决定读取XML文件的具体方法。
        	// 我们根据需要，使用InputStream文件读取XML文件流，然后通过ContentHandler来进行读取文件中的具体内容。
        	saxParser.parse(inStream, handler);
         } 
        catch (Exception e) {e.printStackTrace();}
    } 
	//-----------------------------------------------------------------------------------
	public void readXML(AssetManager assetManager, String filename)
	{	
		try
		{  			
			// 直接调用AssetManager的open()方法获取关于xml文件的InputStream输入流。
			InputStream inStream = assetManager.open(filename);
			// 共享给其他读取XML文件的方法
			
			if(inStream!=null) __readXML(inStream);
			
			// Runs even when parsing failed, because __readXML swallows its exceptions.
			inStream.close();
		}
		catch(IOException e1){e1.printStackTrace();}
	}
	//-----------------------------------------------------------------------------------
	private class XMLContentHandler extends DefaultHandler
	{
		private StringBuilder mCurrentElement;
		private int mIndex;
		
		public XMLContentHandler()  
		{
			// 小节点名称Node
			kNODE_MISSION = "Mission";
			
			// 属性名
			kATTRIBUTE_TYPE = "Type";
			kATTRIBUTE_TIMES = "Times";
			kATTRIBUTE_GOAL = "Goal";
			kATTRIBUTE_EXP = "Exp";
		}
		
		// 节点类型（Element）
		private final String kNODE_MISSION;

		// 节点中的属性
		private final String kATTRIBUTE_TYPE;
		private final String kATTRIBUTE_TIMES;
	    private final String kATTRIBUTE_GOAL;
		private final String kATTRIBUTE_EXP;

		// 在读取到xml文档的最开始处调用，主要用来进行一些初始化的工作。
		@Override
		public void startDocument() throws SAXException 
		{
			// 创建StringBuilder对象
			mCurrentElement = new StringBuilder();

			
			// Reset for each document so IDs restart at 0.
			mIndex = 0;
        }
		// 在xml文档读完时调用，主要用来进行收尾工作。
		// 在这里，由于StringBuilder对象字符串已经解析结束，因此需要删除已经build的数据。
		@Override
		public void endDocument() throws SAXException 
		{
			// 将StringBuilder对象中已添加的整个数据完全删除。
			mCurrentElement.delete(0, mCurrentElement.length());
			mCurrentElement = null;
		}
		// 获得element元素、元素名字（localName）以及它的所有的属性：key和value
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
		{
			// 将元素名存到StringBuilder对象中、遇到节点Node时将其中的属性key和value读取出来。
			if (localName.equals(kNODE_MISSION)) 
			{
				// A missing Type gives kMISSION_TYPE_NULL, the same value StrToType returns for an
				// unrecognised name.
				int Type = XML_Mission.kMISSION_TYPE_NULL;
				// Looked up with an empty namespace URI, which matches plain unprefixed
				// attributes.
				String pType = attributes.getValue("", kATTRIBUTE_TYPE);
				if(pType!=null) Type = XML_Mission.StrToType( pType.trim() );
				int Times = 0;
				String StrTimes = attributes.getValue("", kATTRIBUTE_TIMES);
				if(StrTimes!=null) Times = Integer.parseInt( StrTimes.trim() );
				int Goal = 0;
				String StrGoal = attributes.getValue("", kATTRIBUTE_GOAL);
				if(StrGoal!=null) Goal = Integer.parseInt( StrGoal.trim() );
				int Exp = 0;
				String StrExp = attributes.getValue("", kATTRIBUTE_EXP);
				if(StrExp!=null) Exp = Integer.parseInt( StrExp.trim() );
				// add runs before the increment, so the first Mission gets ID 0 and the third gets
				// ID 2, unlike the level reader, which starts at 1.
				XML_Mission.add( mIndex, Type, Times, Goal, Exp );
				mIndex ++;
         }
         mCurrentElement.delete(0, mCurrentElement.length());
         mCurrentElement.append(localName);
		}
		// 在元素结束时调用，包含：uri，localName，qName
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException 
		{
			// 主要用来对读完的数据在进行一些处理。
			// 在这里由于没有其它结构的数据信息，所以我们只用将StringBuilder字符串清空以备下次再用。
			mCurrentElement.delete(0, mCurrentElement.length());
		}
		// 获得元素中的具体内容
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException 
		{

		}
	}
}
