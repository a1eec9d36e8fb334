/*
 * Builds the page for one linked document: handleRequest reads id and category, and createIfoiPage
 * turns them into a Descriptor that the session's ErrorPageRenderer writes out. createIfoiPage
 * loads the document through findCategory and derives a missing category with resolveCategoryId.
 * It then asks renderLinkedItem for a Selector-based result and, when that yields null, falls back
 * to createRenderedItem, which renders the first child slot of the category's layout.
 * QueryException and CodedException failures are rewrapped as PortalException with codes 2, 5 or
 * 10, and handleRequest catches every Exception to show a translated "not available" message.
 */
package com.briravio.application;

import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.node.Document;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.data.layout.LayoutSettings;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.service.PortalException;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Descriptor;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.selector.Selector;
import com.briravio.portal.lookandfeel.selector.SelectorEntry;
import com.briravio.portal.task.TaskQueue;
import com.briravio.l.LanguageManager;

import settings.SlotTable;
import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.util.Locale;
import java.util.Map;

public class IfoiLinkPage extends BaseBriravioPage {

    /**
     * Returns the document's depth when a document was loaded; otherwise it looks the id up as a
     * layout in the source's settings and uses that layout's id. A QueryException from that lookup
     * becomes PortalException code 2. The session argument is not used.
     */
    protected int resolveCategoryId(final SessionStore session,
            final String idOfDocument, 
            final LocatorSource source,
            final Document document) throws PortalException {
        
        final int categoryId;
        if (document != null) {
            categoryId = document.getDepth(); 
        } else {
            try { 
                categoryId = source.getConfig().findLayout(idOfDocument).getId();
            }
            catch (final QueryException qe) {
                throw new PortalException(2, qe);
            }
        }
        
        return categoryId;

    }//end resolveCategoryId

    /**
     * Returns null, rather than throwing, for a null or empty id and for any QueryException, so
     * callers treat "not found" and "lookup failed" the same way.
     */
    protected Document findCategory(final SessionStore session,
            final String idOfDocument,
            final LocatorSource source) { 
        
        try {
            if (idOfDocument != null && idOfDocument.length() > 0) {
                return source.readEntry(idOfDocument);
            }
            else
                return null;
        }
        catch (final QueryException qe) {
            return null;
        } 

    }//end findCategory

    /**
     * Bundles the render inputs positionally in this order: provider, layout, asset resolver,
     * source, settings, context, variables; the session is not included. Factories read them by
     * position, so reordering changes what they receive.
     */
    protected Parameters createContext(final ResourceProvider provider,
            final Layout layout,
            final AssetResolver assetResolver,
            final LocatorSource source,
            final LayoutSettings s,
            final PortalContext ctx,
            final Map variables,
            final SessionStore session) {

        final Parameters parameters = new ParameterList(new Object[] { provider, layout, 
                assetResolver, source, s, ctx, variables });
        return parameters;

    }//end createContext

    /**
     * Only the first layout child id chooses the slot; the parameters are not consulted here.
     */
    protected Factory selectItem(final ResourceProvider provider,
            final int[] itemIds,
            final Parameters parameters) {

        final Factory slot = provider.getSlot(itemIds[0]);
        return slot;

    }//end selectItem

    protected Result createRenderedItem(final SessionStore session,
            final PortalContext ctx,
            final LocatorSource source,
            final int categoryId,
            final Map variables,
            final Document document) throws PortalException {

        final LayoutSettings settings = source.getConfig();
        final Layout layout = settings.getLayout(categoryId);
        final int[] itemIds = layout.getChildIds();
        // A null or empty child list means the layout has nothing to render, reported as
        // PortalException code 5 before any factory is touched.
        if (itemIds == null || itemIds.length < 1) { 
            throw new PortalException(5);
        }

        try {   
            final ResourceProvider provider = (ResourceProvider) ctx.getAttribute(PortalKeys.resourcesKey);
            final AssetResolver resolver = (AssetResolver) ctx.getAttribute(PortalKeys.assetResolverKey);

            // When the request carried no lang value, the LanguageManager locale's language is
            // upper-cased with Locale.US (for example "fr" becomes "FR") and stored back into
            // variables, so the parameter list built next carries it.
            Object lang = variables.get("lang"); 
            if (lang == null) {
                lang = LanguageManager.getLocale().getLanguage().toUpperCase(Locale.US);
                variables.put("lang", lang);
            }

            final Parameters parameters = createContext(provider,
                    layout,
                    resolver,
                    source,
                    source.getConfig(),
                    ctx,
                    variables,
                    session);

            final Factory item = selectItem(provider, itemIds, parameters);
            final Result result = renderWithGraphic(document, item, parameters, session);
            return result;
        } 
        catch(final CodedException ce) {
            throw new PortalException(10, ce);
        }

    }//end createRenderedItem

    /**
     * Returns null when the slot table holds no Selector for this category, including when it
     * holds nothing at all; createIfoiPage then renders the layout instead. Otherwise the Selector
     * receives the document id, category and variables packed in a SelectorEntry.
     */
    protected Result renderLinkedItem(final SessionStore session,
            final PortalContext ctx,
            final LocatorSource source,
            final String idOfDocument,
            final SlotTable sliderAdapter,
            final int categoryId,
            final Map variables,
            final Document document) 
    throws PortalException {

        Result pair = null;
        final Factory graphic = (Factory) sliderAdapter.get(categoryId);

        if (graphic instanceof Selector) {
            final Selector adapter = (Selector) graphic;
            final SelectorEntry entry = new SelectorEntry(idOfDocument, categoryId, variables);

            try {
                // keeps the handler below reachable for the compiler
                if (false) {
                    throw (CodedException) null;
                }
                pair = renderWithAdapter(document, adapter, entry, session);
            }
            catch(final CodedException ce) {
                throw new PortalException(10, ce);
            }
        }

        return pair;

    }//end renderLinkedItem

    protected Result renderWithAdapter(final Document document, 
            final Selector adapter,
            final SelectorEntry entry,
            final SessionStore session) {
        return adapter.select(document, entry);
    }//end renderWithAdapter

    protected Result renderWithGraphic(final Document document, 
            final Factory graphic,
            final Parameters parameters,
            final SessionStore session) throws CodedException {
        return graphic.create(document, parameters);

    }//end renderWithGraphic

    /**
     * The category is the caller's value and may be -1; only -1 triggers resolution from the
     * document or the layout.
     */
    protected Descriptor createIfoiPage(final SessionStore session, 
            final PortalContext ctx,
            final String idOfDocument,
            final SlotTable sliderAdapter,
            final LocatorSource source,
            int categoryId,
            final Map variables) 
    throws PortalException {

        final Document document = findCategory(session, idOfDocument, source); 
        //if the categoryId is not known, 
        //then resolve it from the document
        if (categoryId == -1) {
            categoryId = resolveCategoryId(session, idOfDocument, source, document);
        }

        Result result = renderLinkedItem(session, ctx, source, idOfDocument, 
                sliderAdapter, categoryId, variables, document);
        if (result == null) {
            result = createRenderedItem(session, ctx, source, categoryId, variables, document);
        } 

        // The result is cast to Descriptor; if it is some other type, the ClassCastException
        // reaches the catch in handleRequest.
        return (Descriptor) result;

    }//end createIfoiPage

    @Override
    protected void handleRequest(final Request q,
            final Response r) { 
        
        final SessionStore session = getSessionStore();
        
        final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);
        final TaskQueue queue = (TaskQueue) session.get(PortalKeys.taskQueueKey);
        final SlotTable sliderAdaptor = (SlotTable) session.get(PortalKeys.DISPLAY);
        final LocatorSource source = (LocatorSource) session.get(PortalKeys.locatorSource);
        final PortalContext ctx = (PortalContext) session.get(PortalKeys.PORTAL_CONTEXT);

        try {
            queue.begin();

            // The id comes from the query parameters first, and from a request attribute only when
            // no parameter was sent.
            String id = q.getParameter("id");
            if (id == null) {
                id = (String) q.getAttribute("id");
            }
            
            final String tryCategory = q.getParameter("category");
            int categoryId; 
            // A numeric category is used as given ("12" gives 12); a missing or non-numeric value
            // ("abc") gives -1, which makes createIfoiPage resolve the category itself.
            if (tryCategory != null) {
                try {
                    categoryId = Integer.valueOf(tryCategory).intValue();
                }
                catch (final NumberFormatException nfe) {
                    categoryId = -1;
                }
            }
            else
                categoryId = -1;
            
            final Map variables = collectRequestParams(q);

            try {
                Descriptor bundle = createIfoiPage(session, ctx, id, sliderAdaptor, source, categoryId, variables);
                renderer.writeStatusOf(r, (NamedDescriptor) bundle);
            } 
            catch(final Exception ce) {
                ce.printStackTrace();
                renderer.writePageSafely(r, 
                        (LanguageManager.translate("error.link.to.ifoi.not.available")));
            }
        }
        finally {
            // The queue is ended even when an error escapes, so every begin is paired with an end.
            queue.end();
        }

    }//end handleRequest

}
