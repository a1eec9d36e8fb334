package com.briravio.portal.map.writer.layer;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.render.map.handler.BaseHandler;
import com.briravio.portal.map.layer.AbstractLayer;
import com.briravio.portal.map.writer.WriterFactory;

public abstract class AbstractLayerHandler extends BaseHandler {

	private DataSource dataSource;
	protected WriterFactory writerFactory;

	public AbstractLayerHandler(String type, DataSource dataSource, WriterFactory writerFactory) {
		super(type);
		this.dataSource = dataSource;
		this.writerFactory = writerFactory;
	}

	/**
	 * Determines the type of graphic representation which must be retrieved for the item described
	 * by the specified info. It returns one of the following values :
	 * <ul>
	 * <li>0 : the item is ignored</li>
	 * <li>1 : the item is rendered with its details</li>
	 * <li>2 : the item is rendered with its representation</li>
	 * </ul>
	 *
	 * @param info the document info which describes the item to render.
	 */
	protected final int getRenderMode(DocumentInfo info, ViewTransform viewTransform) {
		// Disabled items and items without a style keep mode 0 and are ignored.
		int renderMode = 0;
		if (info.isEnabled()) {
			Metrics metrics = info.getStyle();
			if (metrics != null) {
				// determines rendering of the ifoi based on its shape and its bounds
				boolean ifoi = (metrics != null) && metrics.getDimension() == 2 && metrics.getLeft() == metrics.getRight() && metrics.getTop() == metrics.getBottom();
				boolean withDetails = !ifoi;
				if (withDetails && info.isVisible()) {
					renderMode = 1;
				} else {
					renderMode = 2;
				}

			}
		}
		return renderMode;
	}

	/**
	 * Defines the data source of the specified layer. The global data source is used if the layer
	 * uses the default data source.
	 */
	protected final DataSource getDataSource(AbstractLayer layer) {
		// A null layer service means the handler's global data source.
		return layer.getService() == null ? dataSource : layer.getService();
	}
}
