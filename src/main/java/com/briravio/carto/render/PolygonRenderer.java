/*
 * Renders area geometries as SVG polygon elements. At construction the renderer reads
 * polygonconf.properties from the given directory into four maps keyed by category number text.
 * Each "polygon.conf.category.N" entry holds a comma-separated stroke colour, stroke width, fill
 * colour and fill opacity. write emits one polygon per Frame, or one for each Frame of a Table,
 * projecting the frame's first Shape through the view. When a setting is missing or empty it falls
 * back to pink, 3, none or 1.0 respectively.
 */
package com.briravio.carto.render;

import com.briravio.portal.PortalContext;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.writer.AbstractCategoryFilter;
import com.briravio.portal.map.writer.PointWriter;
import com.briravio.portal.map.view.label.LabelDecorator;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.type.Frame;
import com.briravio.portal.node.type.Kind;
import com.briravio.portal.node.type.Shape;
import com.briravio.portal.node.type.Table;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
	SVG特定のポリゴン配置レンダラ。
	<p>
		ノードの<em>Frame</em>それぞれに対して、
		<em>Shape</em>データから生成されたポリゴンを配置する。
		カテゴリごとの描画設定は<em>polygonconf.properties</em>から読込まれる。
	</p>
*/
public class PolygonRenderer extends AbstractCategoryFilter implements PointWriter {
/**
* 構成情報を保持するマップ
*/
private Map strokeColors;
private Map strokeWidths;
private Map fillColors;
private Map fillOpacities;
/**
* 構成情報プロバイダ
*/
private LabelDecorator wrapper;

/**
	レンダラを作成する。
	@param confPathPrefix	設定ファイルの配置ディレクトリ
	@param style			配置点に付加する構成情報プロバイダ（必須でない）
*/
public PolygonRenderer(String confPathPrefix,LabelDecorator style,PortalContext ctxt,ResourceProvider defResources) {
	super(ctxt,defResources);
	// The boolean result is ignored; if the file is missing or unreadable, the maps stay empty and
	// every category uses the defaults.
	loadConfig(confPathPrefix + "/" + "polygonconf.properties");
	this.wrapper = style;
}

/**
	<em>Frame</em>の<em>Shape</em>からポリゴン要素を生成して書き出す。
	表示座標が直前の点と同じ点は省かれる。
	@param doc			ポリゴンを書き出すドキュメント
	@param categoryNr	カテゴリ
	@param writeBuffer	作業用のバッファ
	@param view			テキスト、多角形、ポイントデータの座標変換
	@param params		パラメータ
	@param curr			配置するframe
*/
private void appendPolygon(Document doc,int categoryNr,StringBuffer writeBuffer,ViewTransform view,Parameters params,Frame curr) {
	String categoryNrString = String.valueOf(categoryNr);
	// The key is the plain decimal text, so category 5 matches "polygon.conf.category.5" but not
	// "polygon.conf.category.05".
	String strokeColor = (strokeColors!=null && strokeColors.containsKey(categoryNrString))
													? (String)strokeColors.get(categoryNrString)
													: "pink";
	// A key that is present but maps to an empty string also falls back to the default.
	if(strokeColor.length() == 0) strokeColor = "pink";
	
	String strokeWidth = (strokeWidths!=null && strokeWidths.containsKey(categoryNrString))
													? (String)strokeWidths.get(categoryNrString)
													: "3";
	if(strokeWidth.length() == 0) strokeWidth = "3";

	String fillColor = (fillColors!=null && fillColors.containsKey(categoryNrString))
													? (String)fillColors.get(categoryNrString)
													: "none";
	if(fillColor.length() == 0) fillColor = "none";

	String fillOpacity = (fillOpacities!=null && fillOpacities.containsKey(categoryNrString))
													? (String)fillOpacities.get(categoryNrString)
													: "1.0";
	if(fillOpacity.length() == 0) fillOpacity = "1.0";
	
	StringBuffer b = new StringBuffer();
	b.append("<polygon "
		+ "fill='" + fillColor + "' "
		+ "fill-opacity='" + fillOpacity + "' "
		+ "stroke='" + strokeColor + "' "
		+ "stroke-width='" + strokeWidth + "' "
		+ "points='"
	);
	// prevX and prevY hold the last point actually written, so only consecutive duplicates are
	// dropped.
	long prevX =0;
	long prevY =0;
	// Only the first Shape of the frame is drawn.
	Shape shape = curr.getFirst();
	// Projected (10.2,5), (10.4,5.3) and (11,5) round to 10,5 then 10,5 then 11,5, so the points
	// written are "10,5 11,5".
	for(int i=0;i<shape.getPointCount();i++){
		double[]coord = view.project(shape.getX(i),shape.getY(i));
		if(i == 0) {
			prevX = Math.round(coord[0]);
			prevY = Math.round(coord[1]);
			b.append(prevX+","+prevY);
		}
		else {
			long x = Math.round(coord[0]);
			long y = Math.round(coord[1]);
			if(x != prevX || y != prevY) {
				b.append(" "+x+","+y);
				prevX = x;
				prevY = y;
			}
		}
	}
	b.append("'/>");
	// The decorator is always given index 0, whether the frame stands alone or comes from a Table.
	writeBuffer.append(wrapper != null && isClickable(categoryNr) ? wrapper.decorate(getKey(doc), 0,b.toString()) : b.toString());
}

/**
	設定情報を読込む
	@param path 設定ファイルパス
*/
private boolean loadConfig(String path) {
	// Returns true only when the file was read and its stream closed without error.
	boolean conf = false;
	// The maps are replaced before the file is opened, so a failed load leaves them empty rather
	// than null.
	strokeColors = new HashMap();
	strokeWidths = new HashMap();
	fillColors = new HashMap();
	fillOpacities = new HashMap();
	Properties props = new Properties();
	FileInputStream stream;
	try {
		stream = new FileInputStream(path);
		props.load(stream);
	} catch(FileNotFoundException e) {
		return conf;
	} catch(IOException e) {
		return conf;
	}
	Enumeration<?> names = props.propertyNames();
	while (names.hasMoreElements()) {
		String name = names.nextElement().toString();
		if(name.startsWith("polygon.conf.category.")) {
			// 値の形式: 線色,線幅,塗り色,塗り不透明度
			String categoryNr = name.substring("polygon.conf.category.".length());
			String value = props.getProperty(name);
			// StringTokenizer skips empty fields between commas, so a value's meaning follows from
			// its position among the non-empty fields only.
			StringTokenizer tokens = new StringTokenizer(value,",");
			// An entry with fewer than four fields sets only the leading settings; the rest keep
			// their defaults.
			if(tokens.hasMoreTokens()) {
				String color = tokens.nextToken();
				strokeColors.put(categoryNr,color);
			}
			if(tokens.hasMoreTokens()) {
				String width = tokens.nextToken();
				strokeWidths.put(categoryNr,width);
			}
			if(tokens.hasMoreTokens()) {
				String color = tokens.nextToken();
				fillColors.put(categoryNr,color);
			}
			if(tokens.hasMoreTokens()) {
				String opacity = tokens.nextToken();
				fillOpacities.put(categoryNr,opacity);
			}
		}
	}
	 try {
		 stream.close();
	 } catch(IOException ioe) {return conf;}
	 conf = true;
	 return conf;
}

/**
	指定された表示領域内にドキュメントを配置する。
	@param doc		ポリゴンを書き出すドキュメント
	@param catNr		カテゴリ
	@param buffer		作業用のバッファ
	@param view		テキスト、多角形、ポイントデータの座標変換
	@param params	パラメータ（必須でない）
*/
@Override
public void write(Document doc,int catNr,StringBuffer buffer,ViewTransform view,Parameters params) {
	Kind kind = doc.getMetrics();
	// Any other Kind writes nothing.
	if(kind instanceof Frame) {
		appendPolygon(doc,catNr,buffer,view,params,(Frame)kind);
	}else if(kind instanceof Table){
		Table table = (Table)kind;
		for(int i = 0;i<table.getCount();i++){ // 含まれる各Frame
			appendPolygon(doc,catNr,buffer,view,params,table.getFrame(i));
		}       
	}
}
}
