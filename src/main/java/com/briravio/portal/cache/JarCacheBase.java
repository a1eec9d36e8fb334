package com.briravio.portal.cache;

import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.filter.Cursor;
import com.briravio.portal.filter.Query;
import com.briravio.portal.filter.QueryPredicate;
import com.briravio.portal.filter.Region;
import com.briravio.portal.filter.RegionIterator;
import com.briravio.portal.filter.RowPredicate;
import com.briravio.portal.node.ContentLoader;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.DocumentLoader;
import com.briravio.portal.nodes.Appender;
import com.briravio.portal.nodes.IndexedContainer;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.QueryException;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipFile;
import settings.SlotTable;

/**
 * Container for document info for queries.
 */
public class JarCacheBase implements DataSource {

    /**
     * dataJar stays open for readEntry. propsJar is opened only when a properties jar exists, and
     * stays null otherwise.
     */
    private JarFile dataJar;
    private JarFile propsJar;

    /**
     * Storage for maps ( instances of Map ), one per configured index.
     */
    protected SlotTable mapStore = new SlotTable();

    /** Indices in mapStore that contain a map. */
    protected int[] loadedIds;

    /** Configuration or null. */
    protected Settings2 config;

    /**
     * Creates JarCache instance.
     * 
     * @param path Cache directory.
     * @param config Settings or null.
     */
    public JarCacheBase( String path , Settings2 config ) {
        // Fields start empty, so any I/O failure in openJars leaves a cache with no maps.
        loadedIds = new int[0];
        this.config = null;
        dataJar = null;
        openJars( path , config );
    }

    /**
     * Registers a map only for indices the settings list, and registers none without settings.
     * loadedIds keeps registration order for getItem's fallback scan.
     */
    private Map loadMap( int index ) {
        HashMap map = null;
        if ( config != null && config.getLibrary( index ) != null ) {
            map = new HashMap();
            mapStore.put( index , map );
            int[] loaded = new int[ loadedIds.length + 1 ];
            if ( loadedIds.length > 0 )
                System.arraycopy( loadedIds , 0 , loaded , 0 ,
                        loadedIds.length );
            loaded[ loadedIds.length ] = index;
            loadedIds = loaded;
        }
        return map;
    }

    /**
     * Fills unsorted destination with all document infos of a map.
     * 
     * @param r Destination.
     * @param a Key describing position in query.
     * @param map Map
     */
    private void fillAll( IndexedContainer r , int a , Map map ) {
        Appender d = r.indexed().createRow( a ).asAppender();
        for ( Enumeration<?> enu = Collections.enumeration( map.values() ); enu
                .hasMoreElements(); ) {
            DocumentInfo o = (DocumentInfo) enu.nextElement();
            d.append( o );
        }
    }

    /**
     * Fills unsorted destination with matching nodes
     * 
     * @param r Destination.
     * @param a Key describing position in query.
     * @param map Map
     * @param p Row predicate.
     * @throws QueryException Failure.
     */
    private void fillMatching( IndexedContainer r , int a , Map map ,
            RowPredicate p ) throws QueryException {
        Appender d = null;
        for ( Enumeration<?> enu = Collections.enumeration( map.values() ); enu
                .hasMoreElements(); ) {
            DocumentInfo o = (DocumentInfo) enu.nextElement();
            if ( p.test( readEntry( o.getName() ) ) ) {
                if ( d == null )
                    d = r.indexed().createRow( a ).asAppender();
                d.append( o );
            }
        }
    }

    /**
     * Fills unsorted destination with all matching nodes
     * 
     * @param r Destination.
     * @param f Entry filter
     * @param a Key describing position in query.
     * @param map Map
     */
    private void fillFiltered( IndexedContainer r , MatchFilter f , int a ,
            Map map ) {
        Appender d = null;
        for ( Enumeration<?> enu = Collections.enumeration( map.values() ); enu
                .hasMoreElements(); ) {
            DocumentInfo o = (DocumentInfo) enu.nextElement();
            // Only enabled documents are filtered; disabled ones always pass.
            if ( o.isEnabled() && !f.accepts( o.getStyle() ) )
                continue;
            if ( d == null )
                d = r.indexed().createRow( a ).asAppender();
            d.append( o );
        }
    }

    /**
     * Fills unsorted destination with matching nodes
     * 
     * @param r        Destination.
     * @param f        Entry filter
     * @param a        Key describing position in query.
     * @param map      Map
     * @param p        Row predicate.
     * @throws QueryException Failure.
     */
    private void fillFilteredMatching( IndexedContainer r , MatchFilter f ,
            int a , Map map , RowPredicate p ) throws QueryException {
        Appender d = null;
        for ( Enumeration<?> enu = Collections.enumeration( map.values() ); enu
                .hasMoreElements(); ) {
            DocumentInfo o = (DocumentInfo) enu.nextElement();
            // The filter runs before reading, so rejected documents are never loaded from the data
            // jar.
            if ( ( o.isEnabled() && !f.accepts( o.getStyle() ) ) ) continue;
            if ( p.test( readEntry( o.getName() ) ) ) {
                if ( d == null )
                    d = r.indexed().createRow( a ).asAppender();
                d.append( o );
            }
        }
    }

    /**
     * Fills unsorted destination with all matching rows.
     * 
     * @param r        Destination.
     * @param w        Entry filter or null.
     * @param cur      Cursor
     * @param a        Key describing position in query.
     * @param map      Map
     * @throws QueryException Failure.
     */
    private void fillByCriteria( IndexedContainer r , MatchFilter w , Cursor cur ,
            int a , Map map ) throws QueryException {
        RowPredicate p = cur.getNode();
        if ( p == null )
            fillFiltered( r , w , a , map );
        else
            fillFilteredMatching( r , w , a , map , p );
    }

    /**
     * Fills unsorted destination with nodes that match criterion.
     * 
     * @param r        Destination.
     * @param p        Query predicate.
     * @param w        Entry filter
     * @param cur      Cursor
     * @param a        Key describing position in query.
     * @param map      Map
     * @throws QueryException Failure.
     */
    private void fillByCriterion( IndexedContainer r , QueryPredicate p ,
            MatchFilter w , Cursor cur , int a , Map map ) throws QueryException {
        Appender d = null;
        RowPredicate rp = cur.getNode();
        for ( Enumeration<?> enu = Collections.enumeration( map.values() ); enu
                .hasMoreElements(); ) {
            DocumentInfo o = (DocumentInfo) enu.nextElement();
            // Order: header predicate, then region filter if any, then the row predicate, which is
            // the only check that needs the full document.
            if ( p.test( o ) ) {
                if ( w != null && o.isEnabled() && !w.accepts( o.getStyle() ) )
                    continue;
                if ( rp == null || rp.test( readEntry( o.getName() ) ) ) {
                    if ( d == null )
                        d = r.indexed().createRow( a ).asAppender();
                    d.append( o );
                }
            }
        }
    }

    /**
     * Fills unsorted destination with all rows described by cursor.
     * 
     * @param r        Destination.
     * @param cur      Cursor
     * @param a        Key describing position in query.
     * @param map      Map
     * @throws QueryException Failure.
     */
    private void fillByExtent( IndexedContainer r , Cursor cur , int a ,
            Map map ) throws QueryException {
        RowPredicate p = cur.getNode();
        if ( p == null )
            fillAll( r , a , map );
        else
            fillMatching( r , a , map , p );
    }

    /**
     * Tells if path points to a cache.
     * 
     * @param path Directory that supposedly contains a cache.
     * @return If given path contains a cache.
     */
    public static boolean hasCache( String path ) {
        // Searches path and up to three directory levels below it for h.cam or h.jar. Example:
        // from "data", "data/p1/s/h.jar" is found. A new finder per call keeps found from carrying
        // over.
        File f = new File( path );
        FileWalker walker = new MarkerFinder();
        walker.walk( f , 3 );
        return walker.found;
    }

    /**
     * Returns path in jar for a file.
     * 
     * @param filename Filename, without path.
     * @return Full path to file within jar.
     */
    private final String entryPath( String filename ) {
        // Example: "12-abc" gives "12-abc.xml" at the root of the data jar.
        return new StringBuilder( filename ).append( ".xml" ).toString();
    }

    /**
     * Returns configuration.
     * 
     * @return Configuration or null.
     */
    @Override
    public Settings2 getConfig() {
        return config;
    }

    /**
     * Gets an iten corresponding to given name.
     * 
     * @param name Name.
     * @return Matching item.
     * @throws QueryException If no item has that name.
     */
    @Override
    public DocumentInfo getItem( String name ) throws QueryException {
        DocumentInfo ret;
        // A name such as "12-abc" is looked up first in the map for index 12. A non-numeric or
        // overflowing prefix, or a miss, falls back to scanning all loaded maps.
        int i = name.indexOf( "-" );
        if ( i != -1 ) {
            try {
                int index = Integer.valueOf( name.substring( 0 , i ) );
                Map anyMap = (Map) mapStore.get( index );
                if ( anyMap != null ) {
                    ret = (DocumentInfo) anyMap.get( name );
                    if ( ret != null ) return ret;
                }
            }
            catch ( NumberFormatException e ) {
                // not a valid name
            }

        }
        // loadedIds only holds ids that have a stored map.
        for ( int j = 0; j < loadedIds.length; j++ ) {
            int index = loadedIds[ j ];
            Map anyMap = (Map) mapStore.get( index );
            ret = (DocumentInfo) anyMap.get( name );
            if ( ret != null ) return ret;
        }
        throw new QueryException( 2 );
    }

    /**
     * Executes a query.
     * 
     * @param query Query.
     * @return An unsorted container du document infos.
     * @throws QueryException Query failed.
     */
    @Override
    public IndexedContainer query( Query query ) throws QueryException {
        IndexedContainer r = query.getSortKey();
        QueryPredicate p = query.getQueryPredicate();
        Region a = query.getRegion();
        // Kinds other than 0, 1 and 2 leave the region without effect.
        MatchFilter matchFilter = null;
        if ( a != null ) {
            if ( a.getKind() == 0 ) matchFilter = new AttributeFilter(
                    a );
            else if ( a.getKind() == 2 ) {
                matchFilter = new RangeFilter( a );
            }
            else if ( a.getKind() == 1 ) {
                matchFilter = new TagFilter( a );
            }
        }

        for ( RegionIterator b = query.getIterator(); b.hasNext(); ) {
            Cursor cur = b.getCursor();
            // The cursor count is both the map index and the destination slot.
            int index = cur.getCount();
            Map anyMap = (Map) mapStore.get( index );
            if ( anyMap == null || anyMap.size() == 0 ) // no map, or map for empty library
                continue;
            if ( p == null && matchFilter == null )
                fillByExtent( r , cur , index , anyMap );
            else if ( p == null )
                fillByCriteria( r , matchFilter , cur , index , anyMap );
            else
                fillByCriterion( r , p , matchFilter , cur , index , anyMap );
        }
        return r;
    }

    /**
     * Opens jar with entries for documents. In the same directory, another jar
     * may be present for properties.
     * 
     * @param path Directory.
     * @param c    Configuration or null.
     */
    protected void openJars( String path , Settings2 c ) {
        File headerFile;
        File aDirectory = new File( path );
        try {
            // Three files sit in one directory: h for headers, i for document bodies and an
            // optional p for properties. For each, ".cam" is preferred over ".jar".
            headerFile = new File( aDirectory , "h.cam" );
            if ( !headerFile.exists() )
                headerFile = new File( aDirectory , "h.jar" );
            JarFile headerJar = new JarFile( headerFile , false ,
                    ZipFile.OPEN_READ );
            // Header infos are loaded into the maps, so the header jar is closed right after.
            loadFromJar( path , c , headerJar );
            headerJar.close();
            File dataFile = new File( aDirectory , "i.cam" );
            if ( !dataFile.exists() )
                dataFile = new File( aDirectory , "i.jar" );
            // An IOException at any step skips every later step; for example, a missing header jar
            // leaves dataJar and propsJar unset.
            dataJar = new JarFile( dataFile , false , ZipFile.OPEN_READ );
            File propertyFile = new File( aDirectory , "p.cam" );
            if ( !propertyFile.exists() )
                propertyFile = new File( aDirectory , "p.jar" );
            // The properties jar is optional, and its absence is not an error.
            if ( propertyFile.exists() ) {
                propsJar = new JarFile( propertyFile , false ,
                        ZipFile.OPEN_READ );
            }
        }
        catch ( IOException e ) {
            // disabled.
        }
    }

    /**
     * Loads the document infos of the header jar, whose entry names start with
     * a numeric index followed by '-'.
     * 
     * @param path      Directory.
     * @param c         Configuration or null.
     * @param aJarFile  Header jar.
     */
    protected void loadFromJar( String path , Settings2 c , JarFile aJarFile ) {
        config = c;

        for ( Enumeration<?> enu = aJarFile.entries(); enu.hasMoreElements(); ) {
            JarEntry e = (JarEntry) enu.nextElement();
            // Entry names start with the index and '-', so "12-abc.xml" goes to index 12. Names
            // without '-' or with a non-digit prefix are ignored.
            int i = e.getName().indexOf( "-" );
            if ( i != -1 ) {
                String prefix = e.getName().substring( 0 , i );
                boolean digits = true;
                for ( int j = 0; j < prefix.length(); j++ ) {
                    if ( !Character.isDigit( prefix.charAt( j ) ) ) {
                        digits = false;
                        break;
                    }
                }
                if ( digits ) {
                    int index = Integer.valueOf( prefix );
                    // Entries whose index the settings do not list are skipped.
                    if ( config == null || config.getLibrary( index ) == null ) // file exists but is not
                                                              // in settings
                        continue;
                    Map map = (Map) mapStore.get( index );
                    // A map is created on the first entry of each index.
                    if ( map == null )
                        map = loadMap( index );
                    try {
                        DocumentInfo nodeInfo = ContentLoader.getCurrent().load(
                                aJarFile.getInputStream( e ) );
                        // Infos are keyed by their own name, not the entry name; a later info with
                        // the same name replaces the earlier one.
                        if ( nodeInfo != null ) {
                            map.put( nodeInfo.getName() , nodeInfo );
                        }
                    }
                    catch ( CoreException ex ) {
                        ex.printStackTrace();
                    }
                    catch ( IOException ex ) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads an entry from jar.
     * 
     * @param name Entry name, without extension or path.
     * @return Document associated with name.
     * @throws QueryException Failure.
     */
    @Override
    public Document readEntry( String name ) throws QueryException {
        try {
            JarEntry xmlEntry;
            // A missing entry and an I/O failure both give code 2; a parse failure gives 7.
            xmlEntry = dataJar.getJarEntry( entryPath( name ) );
            if ( xmlEntry == null ) {
                throw new QueryException( 2 );
            }

            return DocumentLoader.getCurrent().load( dataJar.getInputStream( xmlEntry ) );
        }
        catch ( CoreException ex ) {
            throw new QueryException( 7 , ex );
        }
        catch ( IOException e ) {
            throw new QueryException( 2 , e );
        }
    }
}
