/*
 * Reads a level table from an XML asset and loads each Level element into the shared list of
 * XML_Level. readXML opens the asset and hands the stream to __readXML, which runs a
 * namespace-aware SAX parser with an inner handler. The handler numbers Level elements from 1 and
 * passes that number, the Type mapped through XML_Level.StrToType and the Prize integer to
 * XML_Level.add. Nothing is cleared first, so a second read adds another set numbered from 1, and
 * XML_Level.Find then returns the match that was added first.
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

public class SAXServiceLevel 
{
    // 开始读取XML的内容，打开xml的解析器，并调用读取的方法
	private void __readXML(InputStream inStream) 
    {
        // Any failure, including a NumberFormatException from a bad Prize, is printed and stops
        // the parse; levels added before it stay in the list.
        try
        {
        	// 创建SAX解析工厂实例对象。
        	// SAXParserFactory是SAX解析XML的核心工厂类。通过它可以拿到要使用的解析XML的核心解析器，也就是拿到SAXParser实例的核心类。
        	SAXParserFactory factory = SAXParserFactory.newInstance();
        	// Needed because the handler compares localName, which SAX fills in reliably only with
        	// namespace processing on.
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
		// If open throws, the IOException is printed and no levels are added.
		try
		{  			
			// 直接调用AssetManager的open()方法获取关于xml文件的InputStream输入流。
			InputStream inStream = assetManager.open(filename);
			// 共享给其他读取XML文件的方法
			
			if(inStream!=null) __readXML(inStream);
			
			// Still reached after a failed parse, since __readXML catches its own exceptions.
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
			kNODE_LEVEL = "Level";
			
			// 属性名
			kATTRIBUTE_TYPE = "Type";
			kATTRIBUTE_PRIZE = "Prize";
		}
		
		// 节点类型（Element）
		private final String kNODE_LEVEL;

		// 节点中的属性
		private final String kATTRIBUTE_TYPE;
		private final String kATTRIBUTE_PRIZE;

		// 在读取到xml文档的最开始处调用，主要用来进行一些初始化的工作。
		@Override
		public void startDocument() throws SAXException 
		{
			// 创建StringBuilder对象
			mCurrentElement = new StringBuilder();
			
			// Reset for each document so every parse numbers its levels from 1.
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
			if (localName.equals(kNODE_LEVEL)) 
			{
				// Incremented before add, so the first Level element gets number 1.
				mIndex ++;
				
				int Type = 0;
				String StrType = attributes.getValue("", kATTRIBUTE_TYPE);
				// A missing Type stays 0, the same value StrToType returns for an unknown name.
				if(StrType!=null) Type = XML_Level.StrToType( StrType.trim() );
				int Prize = 0;
				String StrPrize = attributes.getValue("", kATTRIBUTE_PRIZE);
				if(StrPrize!=null) Prize = Integer.parseInt( StrPrize.trim() );
				XML_Level.add( mIndex, Type, Prize );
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
