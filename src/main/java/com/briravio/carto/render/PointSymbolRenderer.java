/*
 * Writes point geometries as SVG for one category. The icon is looked up in the definitions table
 * under "cat.N", and the icon loaded under "default" at construction is used when there is no such
 * entry. When the view is visible, write emits a defs image whose id is the category number. It
 * then emits one use element referencing that id for each point inside the view, either a single
 * Group or every Group of a Grid. A Map parameter whose SECONDARY_LAYER_TYPE entry equals the
 * document title marks the points as emphasized, which runs the appendExtras hook before each use
 * element.
 */
package com.briravio.carto.render;

import com.briravio.portal.PortalContext;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.config.Icon;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.writer.AbstractCategoryFilter;
import com.briravio.portal.map.writer.PointWriter;
import com.briravio.portal.map.layer.TextLayer;
import com.briravio.portal.map.view.label.LabelDecorator;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.Grid;
import com.briravio.portal.node.type.Group;
import com.briravio.portal.node.type.Kind;

import java.util.Map;

/**
    SVG特定のシンボル配置レンダラ。
	<p>
		点ジオメトリを、シンボル画像を参照する<em>use</em>要素として書き出す。
		シンボルは<em>Definitions</em>テーブルからカテゴリ番号のキー
	</p><pre>
		cat.nnn
	</pre><p>
		で検索され、見つからない場合はキー
	</p><pre>
		default
	</pre><p>
		のシンボルが使用される。
	</p>
*/
public class PointSymbolRenderer extends AbstractCategoryFilter implements PointWriter{
/**
* 構成情報プロバイダ
*/
protected LabelDecorator wrapper;
/**
* シンボルテーブル
*/
protected Definitions definitions;
/**
* デフォルトシンボル
*/
protected Icon defaultSymbol;
/**
	レンダラを作成する。
	@param ctxt				レンダラコンテキスト情報プロバイダ
	@param definitions		シンボル定義テーブル
	@param style			配置点に付加する構成情報プロバイダ（必須でない）
	@see Definitions
	@see LabelDecorator
*/
public PointSymbolRenderer(LabelDecorator style,Definitions definitions,PortalContext ctxt,ResourceProvider defResources){
	super(ctxt,defResources);
	this.wrapper = style;
	this.definitions = definitions;
	// Resolved once here and returned by resolveSymbol for every category that has no entry of its
	// own.
	defaultSymbol = this.definitions.getIcon("default");
}
/**
	* 強調表示する点のシンボル配置の前に追加マークアップを挿入するためのフック。
*/
protected void appendExtras(Icon symbol,double[] markerOrigin,StringBuffer annotationBuf){
	//標準では何もしない
}
/**
	点ジオメトリを表示座標に変換し、表示領域内であればシンボルを参照する<em>use</em>要素を書き出す。
*/
private void appendUse(Document doc,int number,int id,StringBuffer buffer,Icon symbol,ViewTransform view,Parameters params,Group group,boolean emphasize){
	double px = group.getX();
	double py = group.getY();
	// A point outside the view writes nothing, and appendExtras is not called for it either.
	if(!view.contains(px,py)) return;
	double[] coords = view.project(px,py);
	// Extras are appended before the use element, so later SVG content paints over them.
	if(emphasize) appendExtras(symbol,coords,buffer);
	StringBuffer b = new StringBuffer(64);
	b.append("<use x='");
	// Unless the view is empty, the icon is centred on the point: projected (100.4, 50) with a
	// 16x16 icon gives x=round(92.4)=92 and y=round(42)=42.
	b.append(view.isEmpty() ? Math.round(coords[0]) : Math.round(coords[0] - symbol.getWidth() * 0.5));
	b.append("' y='");
	b.append(view.isEmpty() ? Math.round(coords[1]) : Math.round(coords[1] - symbol.getHeight() * 0.5));
	b.append("' xlink:href='#");
	// The caller passes the category number here, so this href matches the id of the image written
	// in the defs block.
	b.append(id);
	b.append("'/>");
	// The decorator receives the document key and the point's index within a Grid, which is 0 for
	// a single Group.
	buffer.append(wrapper != null && isClickable(id) ? wrapper.decorate(getKey(doc),number,b.toString()) : b.toString());
}
/**
	* シンボルの選択（パラメータを使ってフィルタ可能にする）。
	* @param catNr	カテゴリ
	* @param view	表示領域
	* @param dst	ドキュメント情報
	* @param params	パラメータ
	*/
protected Icon resolveSymbol(int catNr,ViewTransform view,DocumentInfo dst,Parameters params){
	// Category 12, for example, is looked up under "cat.12".
	Icon symbol = definitions.getIcon("cat."+catNr);
	return symbol == null ? defaultSymbol : symbol;
}
/**
	指定された表示領域内にドキュメントを配置する。
	@param doc		シンボルを書き出すドキュメント
	@param catNr		カテゴリ
	@param buffer		作業用のバッファ
	@param view		テキスト、多角形、ポイントデータの座標変換
	@param params	パラメータ（必須でない）
*/
@Override
public void write(Document doc,int catNr,StringBuffer buffer,ViewTransform view,Parameters params){
	Kind kind = doc.getMetrics();
	// No DocumentInfo is available here, so an override of resolveSymbol always receives null for
	// dst.
	Icon symbol = resolveSymbol(catNr,view,null,params);
	if(view.isVisible()){
		buffer.append("<defs><image id='");
		buffer.append(catNr);
		buffer.append("' width='");
		buffer.append(symbol.getWidth());
		buffer.append("' height='");
		buffer.append(symbol.getHeight());
		buffer.append("' xlink:href='");
		// Slashes in the icon path are turned into backslashes before it is written.
		buffer.append(symbol.getPath(false).replace('/','\\'));
		buffer.append("'/></defs>");
	}
	boolean primaryTerm = false;
	// With null params, or with no Map value, no point is emphasized.
	Map secondaryTerms = params==null ? null : (Map)params.getValueOfType(Map.class);
	if(secondaryTerms!=null){
		String terms = (String)secondaryTerms.get(TextLayer.SECONDARY_LAYER_TYPE);
		if(terms != null && terms.equals(doc.getTitle())) primaryTerm = true;
	}
	// For any other Kind, only the defs block, if any, is written.
	if(kind instanceof Group){
		appendUse(doc,0,catNr,buffer,symbol,view,params,(Group)kind,primaryTerm);
	}
	else if(kind instanceof Grid){
		Grid frame = (Grid)kind;
		int limit = frame.getCount();
		for(int i=0;i<limit;i++){
			appendUse(doc,i,catNr,buffer,symbol,view,params,frame.getGroup(i),primaryTerm);
		}
	}
}
}
