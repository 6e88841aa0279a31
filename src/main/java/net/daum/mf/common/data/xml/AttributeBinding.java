package net.daum.mf.common.data.xml;

/**
 * One attribute binding of an XML mapping node: the attribute's name and value, and the node that
 * maps the element carrying it.
 */
public class AttributeBinding {
	private String attrName;
	private String attrValue;
	private XmlMappingNode attrNode;

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	public XmlMappingNode getAttrNode() {
		return attrNode;
	}

	public void setAttrNode(XmlMappingNode attrNode) {
		this.attrNode = attrNode;
	}
}
