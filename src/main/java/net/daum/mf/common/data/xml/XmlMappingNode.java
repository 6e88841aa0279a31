/*
 * Maps XML tags and attributes onto object properties as a tree of nodes. Each node keeps its
 * children twice: a list in insertion order and a map keyed by data name (the tag or attribute
 * name). Alternate nodes can be bound to a node for a given attribute value. While parsing,
 * getNodeWithAttributes picks the alternate whose value matches the current element, else the node
 * itself. Each alternate takes the node's names and its current children, and children added to
 * the node later are copied into every alternate as well.
 */
package net.daum.mf.common.data.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.daum.mf.common.data.mapping.MappingNode;

import org.xmlpull.v1.XmlPullParser;

public class XmlMappingNode extends MappingNode {
	
	/**
	 * Type codes: CUSTOM is set by the class-taking constructor, while ATTRIBUTE and ELEMENT mark
	 * leaf property nodes built by setAttributeProperty and setElementProperty with a null class.
	 */
	public static final int NODE_TYPE_CUSTOM = 1;
	public static final int NODE_TYPE_ATTRIBUTE = 2;
	public static final int NODE_TYPE_ELEMENT = 3;
	        
    protected XmlMappingNode parent;
    /**
     * Both collections stay null until the first child is added. The map keeps only the last child
     * per data name, while the list keeps every child.
     */
    protected List<XmlMappingNode> subNodes;
	protected Map<String, XmlMappingNode> subNodeMap;
	//属性属于元素
    protected List<AttributeBinding> attributeNodes;
	protected String textContentName;
    
    protected int type;
    
	public XmlMappingNode(String name, String dataName, Class<?> cls) {
		super(name, dataName, cls);
		this.type = NODE_TYPE_CUSTOM;
	}

	public XmlMappingNode(String name, String dataName, int type) {
		super(name, dataName, null);
		this.type = type;
	}

	/**
	 * Builds the list and map together. getSubNodeIterator and the alternates' list and map access
	 * rely on this having run first.
	 */
	private void initSubNodeMapIfNeeded() {
		if (this.subNodes == null) {
			this.subNodes = new ArrayList<XmlMappingNode>();
		}
		
		if (this.subNodeMap == null) {
			this.subNodeMap = new HashMap<String, XmlMappingNode>();
		}
    }
    
	public void addSubNode(XmlMappingNode mappingNode) {
        this.initSubNodeMapIfNeeded();
        
        // The child's parent becomes this node even when it is also shared with alternates below.
        mappingNode.setParent(this);
        this.subNodes.add(mappingNode);
		this.subNodeMap.get(mappingNode.getDataName());
		this.subNodeMap.put(mappingNode.getDataName(), mappingNode);
        
        //同步带属性节点列表
        if(null!=this.attributeNodes){
        	XmlMappingNode bindNode;
        	// Each alternate was initialised in setAttributeNode, so its list and map are non-null
        	// here. The child is added to them directly, so its parent stays this node.
        	for(AttributeBinding binding:this.attributeNodes){
                bindNode = binding.getAttrNode();
                
                bindNode.getSubNodes().add(mappingNode);
                bindNode.getSubNodeMap().put(mappingNode.getDataName(), mappingNode);
        	}
        }
    }
    
	/**
	 * Returns null both for an unknown attribute name and for a name that maps to an element or
	 * custom node.
	 */
	public String getAttributePropertyName(String attrName) {
		XmlMappingNode node = this.getSubNodeWithDataName(attrName);
		if (null != node) {
			if (node.isAttributeProperty()) {
				return node.getName();
	        }
        }
		return null;
    }

	public String getElementPropertyName(String elementName) {
		XmlMappingNode node = this.getSubNodeWithDataName(elementName);
		if (null != node) {
			if (node.isElementProperty()) {
				return node.getName();
	        }
        }
		return null;
    }

    /**
    	* 支持获取带属性的子节点
    	*/
	XmlMappingNode getNodeWithAttributes(XmlPullParser parser) {
		// Bindings are tried in insertion order and the first match wins. Example: a binding with
		// name "type" and value "a" returns its node for an element with type="a". If the
		// attribute is missing, the parser gives null, equals is false, and this node is returned.
		if (null != this.attributeNodes) {
			String attrName;
			String attrValue;
			XmlMappingNode bindNode;
			for (AttributeBinding binding:this.attributeNodes) {
				attrName = binding.getAttrName();
				attrValue = binding.getAttrValue();
                
                bindNode = binding.getAttrNode();
				// attrValue is never null because setAttributeNode stores "" in place of null.
				if (attrValue.equals(parser.getAttributeValue(null, attrName))) {
					return bindNode;
                }
            }
        }

        return this;
    }
    
    XmlMappingNode getParent() {
        return this.parent;
    }
    
	public Iterator<XmlMappingNode> getSubNodeIterator() {
        return this.subNodes.iterator();
    }
    
	public Map<String, XmlMappingNode> getSubNodeMap() {
        return this.subNodeMap;
    }
    
	public XmlMappingNode getSubNodeWithDataName(String mappingKey) {
		if (this.subNodeMap == null) {
            return null;
        }
		return this.subNodeMap.get(mappingKey);
    }
	
	public List<XmlMappingNode> getSubNodes() {
		return this.subNodes;
	}
    
	public String getTextContentName() {
		return this.textContentName;
	}
    
	public boolean hasSubNode() {
		return this.subNodes != null && this.subNodes.size() > 0;
    }
    
	public boolean isAttributeProperty() {
		return this.type == NODE_TYPE_ATTRIBUTE;
	}

	public boolean isElementProperty() {
		return this.type == NODE_TYPE_ELEMENT;
	}
	
	public boolean isRoot() {
		return "NAME$ROOT".equals(this.name);
    }

	/**
    	* 存储指定键值对对应的节点,当使用带属性的子节点
    	*/
    public void setAttributeNode(XmlMappingNode newNode){
        // The incoming node's data name and name are read as the attribute name and value before
        // the steps below overwrite them with this node's names.
        if (null == this.attributeNodes) {
            this.attributeNodes = new ArrayList<AttributeBinding>();
        }
        
		AttributeBinding binding = new AttributeBinding();
		String attrName = newNode.getDataName();
		binding.setAttrName(null != attrName ? attrName : "");
		String attrValue = newNode.getName();
		binding.setAttrValue(null != attrValue ? attrValue : "");
		
        //补充新节点属性
        //父节点指向相同父节点(二者同层，子节点全部共有)
        newNode.setParent(this.getParent());
        //新节点更换属性类型名
        newNode.setName(this.name);
        //新节点更换标签名
        newNode.setDataName(this.dataName);
        //新节点更换文本参数
        newNode.setTextContentName(this.textContentName);

		XmlMappingNode oldNode;
		this.initSubNodeMapIfNeeded();
		newNode.initSubNodeMapIfNeeded();
		// Only children present now are copied, and later ones arrive through the mirroring in
		// addSubNode. Custom children are shared, and addSubNode here points their parent at
		// newNode. Attribute and element leaves are rebuilt as new nodes.
		Iterator<XmlMappingNode> subNodeIt = this.subNodes.iterator();
		while (subNodeIt.hasNext()) {
            oldNode = subNodeIt.next();
            
			switch (oldNode.type) {
			case XmlMappingNode.NODE_TYPE_CUSTOM:
                newNode.addSubNode(oldNode);
				break;
			case XmlMappingNode.NODE_TYPE_ATTRIBUTE:
                newNode.setAttributeProperty(oldNode.getName(), oldNode.getDataName());
				break;
			case XmlMappingNode.NODE_TYPE_ELEMENT:
                newNode.setElementProperty(oldNode.getName(), oldNode.getDataName());
				break;
            }
        }
        
        binding.setAttrNode(newNode);
        
        this.attributeNodes.add(binding);
    }
    
	/**
	 * addSubNode already mirrors the new leaf into every alternate, so the contains check below
	 * finds it and adds no second copy.
	 */
	public void setAttributeProperty(String propName, String tagName) {
		XmlMappingNode node = new XmlMappingNode(propName, tagName, NODE_TYPE_ATTRIBUTE);
        this.addSubNode(node);
        
        //同步带属性节点列表
        if(null!=this.attributeNodes){
        	XmlMappingNode bindNode;
        	for(AttributeBinding binding:this.attributeNodes){
                bindNode = binding.getAttrNode();
                
                if (!bindNode.getSubNodes().contains(node)) bindNode.addSubNode(node);
        	}
        }
    }

	public void setElementProperty(String propName, String tagName) {
		XmlMappingNode node = new XmlMappingNode(propName, tagName, NODE_TYPE_ELEMENT);
        this.addSubNode(node);
        
        //同步带属性节点列表
        if(null!=this.attributeNodes){
        	XmlMappingNode bindNode;
        	for(AttributeBinding binding:this.attributeNodes){
                bindNode = binding.getAttrNode();
                
                if (!bindNode.getSubNodes().contains(node)) bindNode.addSubNode(node);
        	}
        }
    }
    
	void setParent(XmlMappingNode parent) {
        this.parent = parent;
    }
    
	public void setTextContentName(String textContentName) {
		this.textContentName = textContentName;
	}
	
	/**
	 * Prints only this node's own fields, not its children, with prefix put before each line.
	 */
	public String toString(String prefix) {
        StringBuilder sb = new StringBuilder();
		sb.append(prefix).append("Class Member:").append(this.getName()).append('\n');
		sb.append(prefix).append("Class:").append(this.getCls()).append('\n');
		sb.append(prefix).append("Tag/Prop Name:").append(this.getDataName()).append('\n');
		sb.append(prefix).append("Type:").append(this.type).append('\n');
		sb.append(prefix).append("TextContentName:").append(this.textContentName).append('\n');
        return sb.toString();
    }
}
