package com.briravio.application;

import com.briravio.collection.ItemSource;
import com.briravio.collection.MapView;
import com.briravio.geometry.ConfigEntry;
import com.briravio.geometry.RenderContext;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.filter.IntValueFilter;
import com.briravio.portal.filter.Query;
import com.briravio.portal.filter.SpatialFilter;
import com.briravio.portal.nodes.IndexedContainer;
import com.briravio.portal.nodes.Container;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Descriptor;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.lookandfeel.rule.DescriptorResult;
import com.briravio.portal.map.center.Center;
import com.briravio.portal.map.center.ExplicitCenter;
import com.briravio.portal.map.center.IfoiCenter;
import com.briravio.portal.map.center.UserCenter;
import com.briravio.portal.map.layer.HeadersContainerLayer;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.layer.RequestCircleLayer;
import com.briravio.portal.map.layer.TextLayer;
import com.briravio.portal.map.view.stack.basic.TopLayer;
import com.briravio.portal.map.view.stack.basic.LayerQueue;
import com.briravio.portal.map.view.stack.basic.BottomLayer;
import com.briravio.portal.lookandfeel.rule.dimension.Size;
import com.briravio.portal.service.PortalException;
import com.briravio.portal.service.PortalService;

import java.util.Map;

/**
 * Classe de calcul de la vue.
 * <p>
 * La vue calculee depend de la vue courante et des demandes des
 * pages appelantes.
 * </p>
 */
public class MapViewBuilder {
   private LayerQueue baseLayer;

   private LayerQueue fallbackLayer;

   private LayerQueue overlayLayer;

   private Map attributes;

   private RenderContext mapSource;

   private Size[] zoomLevels;

   private String mapId = null;

   private int zoomMode = 0;

   private int renderMode = 0;

   private Document defaultPoint = null;

   /**
    * Constructeur.
    */
   public MapViewBuilder(LayerQueue baseLayer, LayerQueue fallbackLayer, LayerQueue overlayLayer, Map attributes,
         RenderContext mapSource, String mapId, Size[] zoomLevels) {
      this.baseLayer = baseLayer;
      this.fallbackLayer = fallbackLayer;
      this.overlayLayer = overlayLayer;
      this.attributes = attributes;
      this.mapSource = mapSource;
      this.mapId = mapId;
      this.zoomLevels = zoomLevels;
   }

   /**
    * Returns the first level, in array order, whose scaled extent plus a margin of 70 fits under
    * the renderer maximum. Example: wanted 1000 on a level 10 wide gives 1000/10+70 = 170, which
    * fits if maxWidth is 200. If no level fits and the zoom is free, the current zoom is kept.
    * With a locked zoom or no levels, the result is null.
    */
   private Size findZoomLevel(double wanted) {
      Size newZoom = null;
      for (int i = 0; i < zoomLevels.length; i++) {
         double zx = ((double) wanted / zoomLevels[i].getWidth()) + 70;
         double zy = ((double) wanted / zoomLevels[i].getHeight()) + 70;
         if (zx < mapSource.getRenderer().getColumns() && zy < mapSource.getRenderer().getRows()) {
            newZoom = zoomLevels[i];
            break;
         }
      }
      if (newZoom == null && !mapSource.getRenderer().isVisible() && zoomLevels.length != 0) {
         // Le zoom est libre et on laisse la valeur en cours.
         newZoom = mapSource.getRenderer().getZoom();
      }
      return newZoom;
   }

   /**
    * @return the zoomMode
    */
   public int getZoomMode() {
      return zoomMode;
   }

   /**
    * Obtention des elements de la carte.
    * 
    * @param mapView la description de la carte
    * @param featureId numero de l'enregistrement ou -1
    * @return les elements a afficher
    * @throws PortalException
    */
   public ItemSource fetchTile(MapView mapView, int featureId) throws PortalException {
      Query query = mapView.getQuery();
      // -1 means no restriction to a single feature.
      if (featureId != -1) {
         query.getFilter().search(new IntValueFilter(featureId), true);
      }
      PortalService portalService = mapView.getOverlay();
      IndexedContainer headers = null;
      // A null query leaves headers null, and buildSource then receives null.
      if (query != null) {
         headers = portalService.execute(query);
      }
      return mapView.getStyleConfig().create(headers, mapView);
   }

   /**
    * Obtention du mode d'affichage.
    * 
    * @return le mode d'affichage
    */
   public int getRenderMode() {
      return renderMode;
   }

   /**
    * Cree un descripteur a partir d'un vocabulaire et d'une source de donnees.
    * 
    * @param vocabulary le vocabulaire
    * @param protocol le protocole de connexion
    * @param lx le niveau de zoom demande, ou -1
    * @param factory la factorie de descripteurs
    * @param url les parametres
    * @return le descripteur
    * @throws PortalException
    */
   public Descriptor requestData(String vocabulary, String protocol, float lx, Factory factory, Token url)
         throws PortalException {
      ConfigEntry entry = new ConfigEntry(vocabulary, protocol, lx);
      try {
         return (Descriptor) factory.create(entry, url);
      } catch (CodedException ce) {
         // Factory errors are wrapped with code 0. render uses code 10.
         throw new PortalException(0, ce);
      }
   }

   /**
    * Cree la vue pour les couches relatives a la position de geolocalisation.
    * 
    * @param ifoiId l'identifiant de la position
    * @param oidStyled si faux, la vue par defaut est centree sur la position
    * @param oidLevel type de zoom (0 : zoom automatique)
    * @param trackedHeader indique si l'identifiant est ajoute en attribut principal
    * @param isMoved indique si l'identifiant est ajoute en attribut de deplacement
    * @param renderMode mode de centrage
    * @return la nouvelle vue
    */
   public RenderContext buildLayerView(String ifoiId, boolean oidStyled, int oidLevel, boolean trackedHeader,
         boolean isMoved, int renderMode) {
      // A default point overrides the given id and forces the secondary attribute.
      if (!trackedHeader && defaultPoint != null) {
         ifoiId = defaultPoint.getTitle();
         trackedHeader = true;
      }
      // Reperage des emplacements.
      Layer[] layers = mapSource.getHandler().getLayers();
      Layer[] newLayers = new Layer[layers.length];
      int userPointLayerEnd = -1;
      int userTextLayer = -1;
      int userPointLayer = -1;
      for (int i = layers.length - 1; i >= 0; i--) {
         // Les emplacements sont indiques par des couches
         // nulles.
         if (layers[i] == null) {
            if (userPointLayerEnd == -1) {
               userPointLayerEnd = i;
            } else if (userTextLayer == -1) {
               userTextLayer = i;
            } else if (userPointLayer == -1) {
               userPointLayer = i;
            }
         }
         newLayers[i] = layers[i];
      }
      // Remplissage des couches.
      newLayers[userPointLayer] = new BottomLayer("ifoi");
      newLayers[userTextLayer] = new TextLayer(ifoiId);
      newLayers[userPointLayerEnd] = new TopLayer("ifoi");
      Center userCenter = new UserCenter();
      IfoiCenter ifoiCenter = null;
      DocumentInfo ifoiNode;
      Center newCenter;
      // If IfoiCenter throws, newCenter stays null, the default becomes the user center, and auto
      // zoom is skipped. If only getNode throws, the center is kept but the node is null.
      try {
         ifoiCenter = new IfoiCenter(ifoiId);
         ifoiNode = ifoiCenter.getPosition();
         newCenter = ifoiCenter;
      } catch (QueryException e) {
         ifoiNode = null;
         newCenter = ifoiCenter;
      }
      Center defaultCenter = (!oidStyled && newCenter != null) ? ifoiCenter : userCenter;
      Size newZoom = mapSource.getRenderer().getZoom();
      // Auto zoom needs level 0, a known node and a fallback layer. Otherwise only the default
      // center applies and the zoom stays current.
      if (oidLevel == 0 && newCenter != null && ifoiNode != null && userCenter != null && fallbackLayer != null) {
         double dx = ifoiCenter.getCenterX() - userCenter.getCenterX();
         double dy = ifoiCenter.getCenterY() - userCenter.getCenterY();
         Metrics bounds = ifoiNode.getStyle();
         double width = bounds.getRight() - bounds.getLeft();
         double height = bounds.getBottom() - bounds.getTop();
         // The extent is the largest of the offset to the user and the node size. Example: dx 300,
         // dy -500, bounds 200x100 gives 500.
         newZoom = findZoomLevel(Math.max(Math.max(Math.abs(dx), Math.abs(dy)), Math.max(width, height)));
         // 0 : centrage entre l'utilisateur et la position,
         // 1 : centrage sur la position, 2 : centrage sur l'utilisateur.
         if (renderMode == 0 && newZoom != null) {
            newCenter = new ExplicitCenter(dx / 2.0 + userCenter.getCenterX(), userCenter.getCenterY() + dy / 2.0);
         } else if (renderMode == 0 && newZoom == null) {
            // No level fits, so the last, coarsest level is used and the center stays on the
            // position.
            newZoom = zoomLevels[zoomLevels.length - 1];
         } else if (renderMode != 1) {
            if (renderMode == 2) {
               newCenter = userCenter;
            } else {
               newCenter = defaultCenter;
            }
         }
      } else {
         newCenter = defaultCenter;
      }
      // The field renderMode, not the parameter of the same name, decides here. Mode 3 always
      // centers on the user.
      Center dispCenter = (this.renderMode == 3) ? new UserCenter() : newCenter;
      // zoomMode 2 pins the current zoom. A null result also falls back to the current zoom.
      Size dispZoom = (zoomMode != 2 && newZoom != null) ? newZoom : mapSource.getRenderer().getZoom();
      RenderContext newRenderer = new RenderContext(dispCenter, dispZoom, newLayers, mapSource.getRenderer()
            .getColumns(), mapSource.getRenderer().getRows(), mapSource.getRenderer().isVisible());
      // Both attributes carry the position id, not its title.
      if (trackedHeader) {
         newRenderer.putAttribute(TextLayer.SECONDARY_LAYER_TYPE, ifoiId);
      }
      if (isMoved) {
         newRenderer.putAttribute(TextLayer.TERTIARY_LAYER_TYPE, ifoiId);
      }
      return newRenderer;
   }

   /**
    * Cree le nouvel etat pour les couches de la tuile.
    * 
    * @param oldView l'ancien etat, ou null
    * @param itemSource les elements source, ou null
    * @param oidStyled type de zoom (0 : zoom automatique)
    * @param ifoi le point a afficher, ou null
    * @return la nouvelle vue
    */
   public RenderContext buildTileView(MapView oldView, ItemSource itemSource, int oidStyled, Document ifoi) {
      // A default point replaces the point passed in.
      boolean externalDefaultPoint = (defaultPoint != null);
      if (externalDefaultPoint) {
         ifoi = defaultPoint;
      }
      // Reperage des emplacements.
      Layer[] layers = mapSource.getHandler().getLayers();
      Layer[] newLayers = new Layer[layers.length];
      int poiLayer = -1;
      int poiLayerEnd = -1;
      int requestLayer = -1;
      int photoLayer = -1;
      int userPointLayer1 = -1;
      int userPointLayer1_end = -1;
      int userPointLayer1_txt = -1;
      // Seven placeholders are assigned from the end: fg end, photo, request, fg start, then end,
      // text and start of the default point. With fewer nulls the rest stay -1, and writing into a
      // -1 slot throws.
      for (int i = layers.length - 1; i >= 0; i--) {
         // Les emplacements sont indiques par des couches
         // nulles.
         if (layers[i] == null) {
            if (poiLayerEnd == -1) {
               poiLayerEnd = i;
            } else if (photoLayer == -1) {
               photoLayer = i;
            } else if (requestLayer == -1) {
               requestLayer = i;
            } else if (poiLayer == -1) {
               poiLayer = i;
            } else if (userPointLayer1_end == -1) {
               userPointLayer1_end = i;
            } else if (userPointLayer1_txt == -1) {
               userPointLayer1_txt = i;
            } else if (userPointLayer1 == -1) {
               userPointLayer1 = i;
            }
         }
         newLayers[i] = layers[i];
      }
      // Remplissage des couches.
      if (externalDefaultPoint && userPointLayer1 != -1) {
         newLayers[userPointLayer1] = new BottomLayer("ifoi");
         newLayers[userPointLayer1_txt] = new TextLayer(ifoi.getTitle());
         newLayers[userPointLayer1_end] = new TopLayer("ifoi");
      }
      boolean pageRequestedView = false;
      Center newCenter;
      Size newZoom;
      if (ifoi != null) {
         newCenter = new IfoiCenter(ifoi);
         newZoom = mapSource.getRenderer().getZoom();
         // Zoom sur le point.
         Center userCenter = new UserCenter();
         if (oidStyled == 0 && newCenter != null && userCenter != null) {
            double dx = (newCenter.getCenterX() - userCenter.getCenterX());
            double dy = (newCenter.getCenterY() - userCenter.getCenterY());
            Metrics size = ifoi.getRoot().getStyle();
            // Without bounds the zoom stays current, so the view is still centered on the
            // midpoint.
            if (size != null) {
               double width = (size.getRight() - size.getLeft());
               double height = (size.getBottom() - size.getTop());
               double maxIfoiDist = Math.max(Math.max(Math.abs(dx), Math.abs(dy)), Math.max(width, height));
               newZoom = findZoomLevel(maxIfoiDist);
            }
            if (newZoom != null) {
               newCenter = new ExplicitCenter(dx / 2.0 + userCenter.getCenterX(), dy / 2.0 + userCenter.getCenterY());
            } else {
               // Pas de centrage a faire en raison d'un manque
               // de zoom possible.
               newZoom = zoomLevels[zoomLevels.length - 1];
            }
         }
      } else {
         newCenter = mapSource.getRenderer().getOrigin();
         // A stored user center is replaced by a new instance rather than reused.
         if (newCenter instanceof UserCenter) {
            newCenter = new UserCenter();
         }
         newZoom = mapSource.getRenderer().getZoom();
         boolean requestForZoom = false;
         if (oldView != null) {
            Query query = oldView.getQuery();
            RequestCircleLayer requestLayer_ = null;
            if (query.getRegion() != null) {
               SpatialFilter filter = (SpatialFilter) query.getRegion();
               if (filter != null) {
                  requestLayer_ = new RequestCircleLayer(mapId, filter.getRadius());
                  if (oidStyled == 0) {
                     requestForZoom = true;
                     // Twice the radius covers the whole circle. Example: radius 250 looks up a
                     // level for 500.
                     newZoom = findZoomLevel(filter.getRadius() * 2);
                     if (newZoom == null) {
                        newZoom = zoomLevels[zoomLevels.length - 1];
                     }
                  }
               }
            }
            if (requestLayer_ != null) {
               newLayers[requestLayer] = requestLayer_;
               pageRequestedView = true;
            }
         }
         // With an old view, itemSource is replaced by a fresh fetch. locSource is set only in
         // that case and is otherwise null.
         if (oldView != null || itemSource != null) {
            // Ajout d'un rectangle de circonscription.
            LocatorSource locSource = null;
            try {
               if (oldView != null) {
                  itemSource = fetchTile(oldView, -1);
                  locSource = oldView.getOverlay().getEngine();
               }
               Container content = itemSource.getSource();
               newLayers[photoLayer] = new HeadersContainerLayer(content, locSource);
               pageRequestedView = true;
               // Skipped when the request circle has already fixed the zoom.
               if (oidStyled == 0 && !requestForZoom) {
                  Metrics size = content.buildContainer();
                  if (size != null) {
                     float rightExtent = size.getRight();
                     float bottomExtent = size.getBottom();
                     float leftExtent = size.getLeft();
                     float topExtent = size.getTop();
                     float refX = (float) newCenter.getCenterX();
                     float refY = (float) newCenter.getCenterY();
                     // The box is widened to include the center. Example: left 10, right 50,
                     // center x 80 gives right 80 and width 70.
                     if (rightExtent < refX) {
                        rightExtent = refX;
                     }
                     if (bottomExtent < refY) {
                        bottomExtent = refY;
                     }
                     if (leftExtent > refX) {
                        leftExtent = refX;
                     }
                     if (topExtent > refY) {
                        topExtent = refY;
                     }
                     float wid = (rightExtent - leftExtent);
                     float hei = (bottomExtent - topExtent);
                     // The larger side decides the zoom.
                     if (wid > hei) {
                        newZoom = findZoomLevel(wid);
                     } else {
                        newZoom = findZoomLevel(hei);
                     }
                  }
               }
            } catch (PortalException e) {
               // The error is printed and swallowed. Layers set before the failure remain, and the
               // zoom stays as it was.
               e.printStackTrace();
            }
         }
      }
      // The fg markers bracket the request and photo layers only when one of them was filled.
      if (pageRequestedView) {
         newLayers[poiLayer] = new BottomLayer("fg");
         newLayers[poiLayerEnd] = new TopLayer("fg");
      }
      Center dispCenter = (renderMode == 3) ? new UserCenter() : newCenter;
      // Unlike buildLayerView, a null newZoom is passed on as is when zoomMode is not 2.
      Size dispZoom = (zoomMode == 2) ? mapSource.getRenderer().getZoom() : newZoom;
      RenderContext newRenderer = new RenderContext(dispCenter, dispZoom, newLayers, mapSource.getRenderer()
            .getColumns(), mapSource.getRenderer().getRows(), mapSource.getRenderer().isVisible());
      if (externalDefaultPoint) {
         newRenderer.putAttribute(TextLayer.SECONDARY_LAYER_TYPE, defaultPoint.getTitle());
      }
      return newRenderer;
   }

   /**
    * Rend le modele de frame en une frame Svg.
    * 
    * @param newMapModel la frame a rendre.
    * @return le document descripteur.
    * @throws PortalException
    */
   public DescriptorResult render(RenderContext newMapModel) throws PortalException {
      final ParameterList l;
      try {
         // Null attributes produce a null parameter list.
         if (newMapModel.getAttributes() == null) {
            l = null;
         } else {
            l = new ParameterList(newMapModel.getAttributes());
         }
         // Rendering goes through fallbackLayer.
         return fallbackLayer.describe(newMapModel.getHandler(), newMapModel.getRenderer(), l);
      } catch (CodedException e) {
         throw new PortalException(10, e);
      }
   }

   /**
    * Point de carte par defaut.
    * 
    * @param point le point par defaut
    */
   public void setDefaultPoint(Document point) {
      this.defaultPoint = point;
   }
}
