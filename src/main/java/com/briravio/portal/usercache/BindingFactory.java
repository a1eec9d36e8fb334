/*
 * Supplies the objects FileCache uses for its three XML document kinds, built from parallel
 * five-entry tables of binding classes, handler instances, type names and element names. a() and
 * b() each construct a new object on every call, so every FileCache field gets its own instance.
 */
package com.briravio.portal.usercache;

import c.a.a.d;
import c.a.a.e;
import c.a.a.f;
import c.a.a.a.a_2;

class BindingFactory implements c.a.a.b_2 {
	@Override
	public d a() {
		return new a_2(this.typeNames, this.bindingClasses,
				this.namespaceUris);
	}

	@Override
	public f b() {
		return new c.a.a.a.b_2(5, this.bindingHandlers, this.prefixes,
				this.elementNames, this.extraNamespaces);
	}

	/**
	 * Positions 1 and 3 in these tables hold PropertyBinding and PreferenceBinding, which are the
	 * indices XmlLists and PreferencesDocument pass to a.
	 */
	private Class[] bindingClasses = { PersonalInfoBinding.class,
			PropertyBinding.class, PreferencesBinding.class,
			PreferenceBinding.class, RoleBinding.class };

	// handler instances, in the same order as the class and name tables
	private e[] bindingHandlers = { new PersonalInfoBinding(),
			new PropertyBinding(), new PreferencesBinding(),
			new PreferenceBinding(), new RoleBinding() };

	private String[] typeNames = {
			"com.briravio.portal.usermanagement.xml.jibx.PI",
			"com.briravio.portal.usermanagement.xml.jibx.Property",
			"com.briravio.portal.usermanagement.xml.jibx.PRefs",
			"com.briravio.portal.usermanagement.xml.jibx.Preference",
			"com.briravio.portal.usermanagement.xml.jibx.Role" };

	/**
	 * The second entry is the standard XML namespace URI.
	 */
	private String[] namespaceUris = { "",
			"http://www.w3.org/XML/1998/namespace" };

	private String[] elementNames = { "personalInfo", "property",
			"preferences", "preference", "role" };

	private String[] extraNamespaces = null;

	private String[] prefixes = new String[5];
}
