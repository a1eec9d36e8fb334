/*
 * Plain holder for one point of interest: name, address parts, website and a float distance, all
 * public fields set once by the constructor.
 */
package com.briravio.application.quizz;

public class PoiInfo {
	
	public String name;
	
	public String city;
	
	public String street;
	
	public String postalCode;
	
	public String country;
	
	public String website;
	
	public float distance;
	
	public PoiInfo(String name, String city, String street,
			String postalCode, String country, String website, float distance) {
		this.name = name;
		this.city = city;
		this.street = street;
		this.postalCode = postalCode;
		this.country = country;
		this.website = website;
		this.distance = distance;
	}
	
}
