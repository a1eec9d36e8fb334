package com.briravio.carto.render;

import com.briravio.portal.PortalContext;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.map.writer.LayerWriter;
import com.briravio.portal.map.writer.PointWriter;
import com.briravio.portal.map.writer.WriterFactory;
import com.briravio.portal.map.view.label.LabelDecorator;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;

import settings.SlotTable;

/**
	SVGドキュメント用共通のグラフィックス配置エンジン。
	<p>
		ポイント、ポリラインおよびポリゴンを書き出すレンダラを提供し、
		その他は<em>SvgSymbolRenderer</em>に任せる。
	</p>
	@see PointWriter
	@see PointSymbolRenderer
	@see SvgPolylineRenderer
	@see PolygonRenderer
	@see SvgSymbolRenderer
*/
public class RendererRouter implements WriterFactory {
/**
* 深さ別の線配置用ライタ
*/
private SlotTable styleProvider;
/**
* 点配置用
*/
private PointWriter pointRenderer;
/**
* 線配置用
*/
protected PointWriter lineRenderer;
/**
* 多角形配置用
*/
private PointWriter polygonRenderer;
/**
* その他配置用
*/
private LayerWriter fallbackRenderer;
/**
	レンダラを作成する。
	@param locator	画像の場所を問い合わせるローケータ
	@param pR		点配置用レンダラ
	@param lR		線配置用レンダラ
	@param polyR	多角形配置用レンダラ
	@param other	その他配置用レンダラ
*/
protected RendererRouter(LocatorSource locator,PointWriter pR,PointWriter lR,PointWriter polyR,SvgSymbolRenderer other){
	pointRenderer = pR;	lineRenderer = lR;
	polygonRenderer = polyR;
	fallbackRenderer = other;
	// Runs after all four writers are assigned.
	other.setSymbols(locator,this);
}
/**
	レンダラを作成する。
	@param symbols シンボルテーブル
	@param confPathPrefix	設定ファイルの配置ディレクトリ
	@param locator	画像の場所を問い合わせるローケータ
	@param style			配置点に付加する構成情報プロバイダ（必須でない）
	@param ctxt				レンダラコンテキスト情報プロバイダ
	@param defResources		レンダラによりデフォルトで使用される リソース
*/
public RendererRouter(Definitions symbols,String confPathPrefix,LocatorSource locator,LabelDecorator style,PortalContext ctxt,ResourceProvider defResources){
	pointRenderer = new PointSymbolRenderer(style,symbols,ctxt,defResources);
	// The polyline and polygon renderers read their configuration from the same directory.
	lineRenderer = new SvgPolylineRenderer(confPathPrefix,style,ctxt,defResources);
	polygonRenderer = new PolygonRenderer(confPathPrefix,style,ctxt,defResources);
	SvgSymbolRenderer other = new SvgSymbolRenderer(style,symbols,ctxt,defResources);
	// fallbackRenderer is still unset while setSymbols runs. The point, line and polygon writers
	// are already assigned.
	other.setSymbols(locator,this);
	fallbackRenderer = other;
}
/**
	その他配置用のライタを返す（引数によらない）。
	@return	<em>SvgSymbolRenderer</em>で配置を行うレイヤライタ
 */
@Override
public LayerWriter getWriter(int depth){return fallbackRenderer;}
/**
	一般データを配置するレンダラを返す。
	@return	<em>SvgSymbolRenderer</em>で配置を行うレイヤライタ
*/
@Override
public LayerWriter getWriter(DocumentInfo info){
	// The argument is ignored, as in getWriter(int).
	return fallbackRenderer;
}
/**
	ドキュメントに対するレンダラを返す。
	@return	このドキュメントを配置するためのライタ、該当しない場合はnull
 */
@Override
public PointWriter getWriter(Document doc){
	// Invalid documents and kinds other than 0, 1, 3, 6, 7 and 8 get null, so callers must handle
	// a null writer.
	PointWriter writer = null;
	if(doc.isValid()){
		// ジオメトリ種別: 0,6=点 1,7=線 3,8=多角形
		switch(doc.getMetrics().getKind()){
		case 0: case 6: writer = pointRenderer;break;
		case 3: case 8: writer = polygonRenderer;break;
		case 1: case 7:
			int depth = doc.getDepth();
			// A depth-specific writer replaces the shared line renderer only when styleProvider is
			// set and contains that depth.
			writer = styleProvider==null || !styleProvider.contains(depth) ? lineRenderer : (PointWriter)styleProvider.get(depth);
			break;
		default: break;
		}
	}
	return writer;
}
}
