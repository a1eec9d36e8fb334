package com.briravio.portal.history;

import com.briravio.logging.Logger;

import java.util.Stack;

/**
 * Cette implémentation utilise une pile interne (<code>Stack</code>).
 */
public class StackUrlHistory implements UrlHistory {

    /**
     * Each marker is searched with both a '&' and a '?' prefix, so it counts only where it starts
     * a query parameter.
     */
    private static final String ampNoHash = "&" + noHashParam;
    private static final String questionNoHash = "?" + noHashParam;
    private static final String ampFp = "&" + fpParam;
    private static final String questionFp = "?" + fpParam;
    private static final String ampFplm = "&" + fplmParam;
    private static final String questionFplm = "?" + fplmParam;
    private static final String ampFHash = "&" + fHashParam;
    private static final String questionFHash = "?" + fHashParam;
    
    /**
     * May be null, in which case lookupValue pushes without notifying anyone.
     */
    private UrlHistoryListener listener;

    /**
     * Holds Strings. The newest url is on top at index count()-1, and index 0 is the oldest.
     */
    private Stack urls = new Stack();
    private String baseUrl;

    /**
     * Construit l'historique avec l'url de base fournie.
     *
     * @param baseUrl Url de base du serveur.
     * @see UrlHistory#getBaseUrl()
     */
    public StackUrlHistory(String baseUrl) {
        this.baseUrl = baseUrl;
    }
    
    /**
     * Indique si l'url contient le paramètre <code>fpParam</code>.
     *
     * @param url Url à analyser.
     * @return <code>true</code> si l'url contient le paramètre.
     */
    private boolean hasFpParam(String url) {
        return (url.indexOf(ampFp) != -1) || (url.indexOf(questionFp) != -1);
    }
    
    /**
     * Indique si l'url contient le paramètre <code>fplmParam</code>.
     *
     * @param url Url à analyser.
     * @return <code>true</code> si l'url contient le paramètre.
     */
    private boolean hasFplmParam(String url) {
        return (url.indexOf(ampFplm) != -1) || (url.indexOf(questionFplm) != -1);
    }

    /* (non-Javadoc)
     * @see com.briravio.portal.history.UrlHistory#getBaseUrl()
     */
    @Override
    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Retourne l'entrée de l'historique à la position demandée, la première étant à la position 0.
     *
     * @see UrlHistory#resolveIndex(int)
     */
    @Override
    public String resolveIndex(int index) {
        // Throws ArrayIndexOutOfBoundsException when index is outside 0..count()-1.
        return (String) this.urls.elementAt(index);
    }

    /* (non-Javadoc)
     * @see com.briravio.portal.history.UrlHistory#forgetUrl(java.lang.String, int)
     */
    @Override
    public synchronized void forgetUrl(String url, int deletionCount) {
        int deleted = 0;
        String absoluteUrl = null;
        String lastDeleted = null;

        if (url == null) {
            absoluteUrl = null;
        } else if (url.startsWith(this.baseUrl + "/")) {
            absoluteUrl = url;
        } else {
            absoluteUrl = this.baseUrl + "/" + url;
        }

        if (absoluteUrl != null) {
            // On parcourt la liste des urls du dernier vers le premier.
            for (int urlIndex = count() - 1; urlIndex >= 0; urlIndex--) {
                String currentUrl = resolveIndex(urlIndex);

                // The three tests together mean "the entry starts with absoluteUrl".
                if ((currentUrl.indexOf(absoluteUrl) == 0) && (absoluteUrl.length() <= currentUrl.length())
                    && (absoluteUrl.equals(currentUrl.substring(0, absoluteUrl.length())))) {
                    lastDeleted = currentUrl;
                    removeUrlAt(urlIndex);
                    deleted++;
                    // deleted is at least 1 when compared, so a deletionCount of -1, 0 or any
                    // negative value never stops the loop, and every match is removed.
                    if (deletionCount == deleted) {
                        break;
                    }
                } else {
                    // A later non-matching entry resets lastDeleted. This only changes the log
                    // text.
                    lastDeleted = null;
                }
            }
        } else if (count() > 0) {
            // On efface tout, puis on enregistre de nouveau la dernière entrée.
            String currentContent = this.getTitle();
            // The getTitle call just above popped the top entry, and an empty history never
            // reaches this branch. The entry is re-pushed through lookupValue, so it goes back
            // through the isRecordable filters and may be refused.
            this.clear();
            this.lookupValue(currentContent);
        }

        // The log gives the last removed url with the count, "all OK" after a null url, or the url
        // followed by KO when nothing matched.
        if (Logger.currentLogger().isEnabled()) {
            StringBuffer toLog = new StringBuffer("forget ");

            if (lastDeleted != null) {
                toLog.append(lastDeleted).append('(').append(deleted).append(')');
            } else {
                if (deleted == 0) {
                    if (url == null) {
                        toLog.append("all OK");
                    } else {
                        toLog.append(url).append(" KO");
                    }
                } else {
                    if (url == null) {
                        toLog.append("");
                    } else {
                        toLog.append(url).append('(').append(deleted).append(')');
                    }
                }
            }

            Logger.currentLogger().logMessage(toLog.toString(), 1);
        }
    }

    /* (non-Javadoc)
     * @see com.briravio.portal.history.UrlHistory#hasFHashParam(java.lang.String)
     */
    @Override
    public boolean hasFHashParam(String url) {
        return (url.indexOf(ampFHash) != -1) || (url.indexOf(questionFHash) != -1);
    }

    /* (non-Javadoc)
     * @see com.briravio.portal.history.UrlHistory#getTitle()
     */
    @Override
    public String getTitle() {
        // This pops, so every call removes the top entry. An empty history throws
        // EmptyStackException.
        Object lastUrl = this.urls.pop();

        return (String) lastUrl;
    }

    /**
     * Enlève l'entrée de l'historique à la position demandée.
     *
     * @param index Position de l'entrée à enlever.
     */
    public void removeUrlAt(int index) {
        this.urls.removeElementAt(index);
    }

    /**
     * Indique si la définition de l'url permet de l'ajouter à l'historique. Cette méthode analyse la forme de l'url
     * pour indiquer si elle doit être mémorisée ou pas.<br>
     * Sauf si elles contiennent le paramètre <code>fHashParam</code>, sont refusées :
     * <ul>
     * <li> les url contenant le paramètre <code>fpParam</code> (l'historique est alors vidé), </li>
     * <li> les url de type <code>SVG</code> ou <code>XML</code>, </li>
     * <li> les url de retour arrière et celles contenant le paramètre <code>noHashParam</code>, </li>
     * <li> les url commençant par <code>/Cam/NC/</code> ou <code>/Cam/lf/</code>.
     * </ul>
     *
     * @param url Url à analyser.
     * @return <code>true</code> si cette url peut être gérée par l'historique.
     */
    public boolean isRecordable(String url) {
        boolean recordable = true;

        // Order matters here. fHashParam is checked first, so it overrides every refusal below,
        // fpParam included. The fpParam branch also clears the stack, so this check changes the
        // history.
        if (hasFHashParam(url)) {
            // Rien à faire, l'url est enregistrée.
        } else if (hasFpParam(url)) {
            // On oublie tout ce qui a été mémorisé, sans enregistrer l'url.
            this.urls.clear();
            recordable = false;
        } else if (url.indexOf(".svg") != -1) {
            recordable = false;
        } else if (url.indexOf("goBack") != -1) {
            recordable = false;
        } else if (url.indexOf("bh?") != -1) {
            recordable = false;
        } else if (url.indexOf("bb?") != -1) {
            recordable = false;
        } else if (url.indexOf(".xml") != -1) {
            // Une url xml n'est pas à enregistrer.
            recordable = false;
        } else if (url.indexOf(ampNoHash) != -1) {
            recordable = false;
        } else if (url.indexOf(questionNoHash) != -1) {
            recordable = false;
        } else if (url.startsWith("/Cam/NC/")) {
            // Page technique reconnue à son chemin : pas de push.
            recordable = false;
        } else if (url.startsWith("/Cam/lf/")) {
            // On ignore aussi toutes ces urls là.
            recordable = false;
        }

        return recordable;
    }

    /* (non-Javadoc)
     * @see com.briravio.portal.history.UrlHistory#count()
     */
    @Override
    public int count() {
        return this.urls.size();
    }

    /* (non-Javadoc)
     * @see com.briravio.portal.history.UrlHistory#lookupValue(java.lang.String)
     */
    @Override
    public String lookupValue(String url) {
        // Clearing comes before the push, so an fHashParam url ends up as the only entry.
        if (hasFHashParam(url)) {
            // Il est nécessaire de vider l'historique des urls car seule
            // cette dernière doit être conservée.
            this.urls.clear();
        }

        if (isRecordable(url)) {
            this.urls.push(url);
            if (listener != null) {
                listener.onUrlPushed(url);
            }
        }

        // replace starts below the top entry, so the url pushed just above is not the one removed.
        if (hasFplmParam(url)) {
            // On retire l'entrée antérieure correspondant à cette url.
            replace(url);
        }

        return url;
    }

    /**
     * Vide l'historique.
     */
    public void clear() {
        this.urls.removeAllElements();
    }

    /**
     * Parcourt l'historique de l'avant-dernière entrée vers la première et retire la première entrée qui commence par
     * l'url demandée (débarrassée de ses paramètres si elle est absolue). Si aucune entrée ne correspond, rien n'est
     * effectué.
     *
     * @param url Url à analyser.
     */
    public synchronized void replace(String url) {
        // A null or empty url removes nothing and logs nothing.
        if ((url == null) || (url.length() == 0)) {
            return;
        }

        String absoluteUrl = null;

        // Unlike forgetUrl, this tests baseUrl without the trailing "/".
        if (url.startsWith(this.baseUrl)) {
            absoluteUrl = url;
        } else {
            absoluteUrl = this.baseUrl + "/" + url;
        }

        if (url.startsWith(this.baseUrl)) {
            // La comparaison ne doit porter que sur la partie de l'url sans les paramètres.
            int questionMarkIndex = absoluteUrl.indexOf("?");
            if (questionMarkIndex != -1) {
                absoluteUrl = absoluteUrl.substring(0, questionMarkIndex);
            }
        }

        String urlToReplace = null;
        int indexToDelete = -1;

        // On parcourt l'historique à la recherche de la premiere entrée correspondant à l'url donnée.
        for (int urlIndex = count() - 2; urlIndex >= 0; urlIndex--) {
            String currentUrl = resolveIndex(urlIndex);
            if (currentUrl.indexOf(absoluteUrl) == 0) {
                urlToReplace = currentUrl;
                // Ca y est on a trouvé, on mémorise l'index correspondant.
                indexToDelete = urlIndex;
                // On enlève l'entrée à l'index qui correspond à l'url.
                removeUrlAt(indexToDelete);
                break;
            }
        }

        if (Logger.currentLogger().isEnabled()) {
            StringBuffer toLog = new StringBuffer("replace ");
            if (indexToDelete != -1) {
                toLog.append(urlToReplace);
            } else {
                toLog.append(url).append(" KO");
            }

            Logger.currentLogger().logMessage(toLog.toString(), 1);
        }
    }

    /* (non-Javadoc)
     * @see com.briravio.portal.history.UrlHistory#getDescription()
     */
    @Override
    public String getDescription() {
        // Reads the top entry without removing it. An empty history throws EmptyStackException.
        return (String) urls.peek();
    }

}
