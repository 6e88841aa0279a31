/*
 * Holds one mapping entry: a property name, the XML data name it maps to, and the class to create
 * for it. NAME_ROOT and NAME_ARRAY are marker names that DataMapperUtils handles specially.
 */
package net.daum.mf.common.data.mapping;

public class MappingNode {

	public static final String NAME_ROOT = "NAME$ROOT";
	/**
	 * When this name is passed, DataMapperUtils appends the value to a list target instead of
	 * looking for a getter.
	 */
	public static final String NAME_ARRAY = "NAME$ARRAY";

	protected String name;
	protected String dataName;
	protected Class<?> cls;

	public MappingNode() {
	}

	public Class<?> getCls() {
		return cls;
	}

	public String getDataName() {
		return dataName;
	}

	public String getName() {
		return name;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MappingNode(String name, String dataName, Class<?> cls) {
		this.name = name;
		this.dataName = dataName;
		this.cls = cls;
	}
}
