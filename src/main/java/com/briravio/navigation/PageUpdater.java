/*
 * Refreshes two layers of the render handler for a named document found on the current route. It
 * reads the document and, for a root node whose depth passes the predicate, sets slot 5 to a
 * TextLayer of its name. It then queries the route and puts every result except this document into
 * a HeadersContainerLayer in slot 6. Finally it clears the handler and adds the layer array back.
 */
package com.briravio.navigation;

import com.briravio.geometry.RenderContext;
import com.briravio.portal.PortalContext;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.filter.Index;
import com.briravio.portal.filter.IntPredicate;
import com.briravio.portal.filter.Query;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.nodes.Container;
import com.briravio.portal.nodes.ItemIterator;
import com.briravio.portal.nodes.ListContainer;
import com.briravio.portal.map.layer.HeadersContainerLayer;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.layer.TextLayer;
import com.briravio.route.RouteController;

public class PageUpdater {
  
  public void update(PortalContext portalContext, RenderContext renderContext, String documentName, RouteController route, boolean isRootNode, IntPredicate depth) {
    try {
      Document documentNode = route.getRoute().readEntry(documentName);
      // An unknown document name leaves the handler untouched.
      if(documentNode != null) {
        // Slots 5 and 6 of this array are overwritten below and then passed back through
        // addAll.
        Layer[] layers = renderContext.getHandler().getLayers();
        
        // For non-root nodes, slot 5 keeps whatever layer the handler already had.
        if(isRootNode) {
          if(depth != null && depth.test(documentNode.getDepth()))
            layers[5] = new TextLayer(documentName);
          else 
            layers[5] = null;
        }
        
        Query query = route.getRoute().getConfig().getQuery();
        // Without a depth predicate, the filter searches with Index.NODE_TYPE instead.
        query.getFilter().search(depth == null ? Index.NODE_TYPE : depth, true);
        Container container = route.getRoute().query(query);

        if(container != null)
        {
          // all found documents except the current one
          ListContainer filteredContainer = new ListContainer();
          for(ItemIterator it = container.iterator(); it.hasNext();) {
            DocumentInfo node = it.nextItem();
            if (!documentName.equals(node.getName())) {
              filteredContainer.add(node);
            }
          }
          layers[6] = new HeadersContainerLayer(filteredContainer);
        }
        else
        {
          layers[6] = null;
        }

        renderContext.getHandler().clear();
        renderContext.getHandler().addAll(layers);
      }
    } catch (QueryException e1) {
      e1.printStackTrace();
    }
  }
}
