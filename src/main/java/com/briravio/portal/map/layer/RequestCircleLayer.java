/*
 * A map layer that carries a label and a radius and reports a fixed layer type string.
 */
package com.briravio.portal.map.layer;

public class RequestCircleLayer implements Layer{
    private float radius;
    private String label;   


    
    public RequestCircleLayer(String label,float radius){
        this.radius=radius;
        this.label = label;
    }
    public String getLayerType() {
        return "REQUEST_CIRCLE_LAYER_TYPE";
    }

}
