package net.daum.mf.common.data.json;

import java.io.StringReader;

/**
 * Each call creates a new parser, but every parser works on the same mapping node tree. The parser
 * reassigns parent links in that tree while it runs.
 */
public class JsonDataMapper {

	private JsonMappingNode rootNode;

	public JsonDataMapper(JsonMappingNode rootNode) {
		setMappingNode(rootNode);
	}
	
	/**
	 * parsing string to dtoType by using Json reader. 
	 * 
	 * @param data
	 * @param isStackModeSupport enables lenient reading and stack-based key names
	 * @return
	 */
	public Object parseString(String data, boolean isStackModeSupport) {
		// Returns the top-level DTO, or null if parsing fails at any point.
		JsonDataMapperParser jsonDataMapperParser = new JsonDataMapperParser(
			rootNode);
		return jsonDataMapperParser.parseWithJsonReader(new StringReader(data), isStackModeSupport);
	}

	/**
	 * Strict mode, no user agent. The null encoding is replaced with UTF-8 by the parser.
	 */
	public Object parseWithUrl(String url) {
		JsonDataMapperParser jsonDataMapperParser = new JsonDataMapperParser(
			rootNode);
		return jsonDataMapperParser.parseWithUrl(url, null);
	}

	public final void setMappingNode(JsonMappingNode rootNode) {
		this.rootNode = rootNode;
	}
	
	/**
	 * parsing url to dtoType by using Json reader. 
	 * 
	 * @param urlString
	 * @param encoding
	 * @param isStackModeSupport enables lenient reading and stack-based key names
	 * @return
	 */
	public Object parseWithUrl(String urlString, String encoding, boolean isStackModeSupport) {
		JsonDataMapperParser jsonDataMapperParser = new JsonDataMapperParser(
			rootNode);
		// Same as the four-argument form, with no user agent.
		return jsonDataMapperParser.parseWithUrl(urlString, encoding, null, isStackModeSupport);
	}
	
	/**
	 * parsing url to dtoType by using Json reader. 
	 * 
	 * @param urlString
	 * @param encoding
	 * @param userAgent
	 * @param isStackModeSupport enables lenient reading and stack-based key names
	 * @return
	 */
	public Object parseWithUrl(String urlString, String encoding, String userAgent, boolean isStackModeSupport) {
		JsonDataMapperParser jsonDataMapperParser = new JsonDataMapperParser(
			rootNode);
		return jsonDataMapperParser.parseWithUrl(urlString, encoding, userAgent, isStackModeSupport);
	}
}
