package com.briravio.portal.history;

import web.server.SessionStore;
import com.briravio.logging.Logger;

import java.util.Iterator;
import java.util.Map;

/**
 * Cette classe regroupe quelques utilitaires pour utiliser les historiques d'url.
 */
public final class UrlHistoryHelper {

    /**
     * Nom standard de l'url donnant la page d'accueil.
     */
    public static String homePageSuffix = "/getHomePage";

    /**
     * Chaine permettant d'identifier l'utilisation du bouton <code>BACK</code>, sous la forme <i>gb=1</i> précédée
     * de <code>?</code>.
     */
    public static String gbQuery = "?gb=1";

    /**
     * Paramètre permettant d'identifier l'utilisation du bouton <code>BACK</code>.
     */
    public static String gbParam = "&gb=1";

    /**
     * Retourne le dernier contenu de la page du portail. Cette méthode permet ainsi d'émuler le bouton 'Backward' d'un
     * navigateur.<br>
     * Dans le cas où l'historique est vide, l'url de la page d'accueil du portail est utilisée. Le paramètre
     * <code>gbParam</code> est ajouté à l'url s'il n'y est pas déjà.
     *
     * @param history    Histoire à utiliser.
     * @param parameters Paramètres d'appel à utiliser lors de la construction de l'url de retour.
     * @return L'url à laquelle est retournée la page du portail.
     */
    public static String goBackUrl(UrlHistory history, Map parameters) {
        String result = null;

        // On récupère l'url pour la recharger.
        // N'importe qui d'autre peut aussi demander un définition de l'url, donc synchronisation.
        synchronized (history) {
            if (history.count() > 0) {
                // The first pop drops the current page. A url carrying fHashParam is itself the
                // target, since the history then holds only that url.
                result = history.getTitle();

                if (!history.hasFHashParam(result)) {
                    // The second pop gives the previous page. If the first pop emptied the
                    // history, the home page url with a fresh TS is used.
                    if (history.count() >= 1) {
                        result = history.getTitle();
                    } else if (history.count() == 1) {
                        result = history.getDescription();
                    } else {
                        result = history.getBaseUrl() + homePageSuffix + "?TS=" + System.currentTimeMillis();
                    }
                }

                // On construit une référence relative à l'url de base.
                String urlLeftPart = "." + result.substring(history.getBaseUrl().length());

                int pos = urlLeftPart.indexOf("pushed=");
                if (pos != -1) {
                    String tmpUrlRightPart = urlLeftPart.substring(pos + 1);
                    String tmpUrlRemovedRightPart = "";

                    int posAmp = tmpUrlRightPart.indexOf("&");
                    if (posAmp != -1) {
                        tmpUrlRemovedRightPart = tmpUrlRightPart.substring(posAmp);
                    }

                    urlLeftPart = urlLeftPart.substring(0, pos) + tmpUrlRemovedRightPart;
                    if (urlLeftPart.endsWith("?")) {
                        urlLeftPart = urlLeftPart.substring(0, urlLeftPart.length() - 1);
                    }
                }

                // An existing TS value is replaced and the parameters after it are kept:
                // "./a?x=1&TS=5&y=2" becomes "./a?x=1&TS=<now>&y=2". "?TS=" has the same length as
                // param, so the cut works for both forms.
                String param = "&TS=";
                int idx = urlLeftPart.indexOf(param);
                if (idx == -1) {
                    idx = urlLeftPart.indexOf("?TS=");
                }
                String tmpUrlRightPart = null;
                if (idx != -1) {
                    // il y a un timestamp on cherche le param qui suit pour le garder
                    tmpUrlRightPart = urlLeftPart.substring(idx + 1);
                    // tmpUrlRightPart peut contenir les caractères ? ou & et il suffit de conserver la
                    // partie à droite.
                    int posAmp = tmpUrlRightPart.indexOf("&");
                    if (posAmp != -1) {
                        tmpUrlRightPart = tmpUrlRightPart.substring(posAmp);
                    } else {
                        tmpUrlRightPart = "";
                    }

                    // param recoupe le url left
                    urlLeftPart = urlLeftPart.substring(0, idx + param.length());
                    // on ajoute le nv timestamp.
                    result = urlLeftPart + System.currentTimeMillis() + tmpUrlRightPart;
                } else {
                    // il n'y avait pas de paramètres de timestamp on ajoute le nouveau avec le '&' ou le '?'
                    // pr le séparer après de ses éventuels prédécesseurs.
                    String leftSeparator = urlLeftPart.indexOf('?') == -1 ? "?" : "&";
                    result = urlLeftPart + leftSeparator + "TS=" + System.currentTimeMillis();
                }

                // Only '+' and '#' are escaped, after the timestamp is set. The leading '.' is
                // kept.
                result = escapeUrl(result);

                if (Logger.currentLogger().isEnabled()) {
                    Logger.currentLogger().logMessage("going back to " + result + " (" + history.count() + ")",
                        1);
                }
            } else {
                // An empty history gives the absolute home page url, not a relative one.
                result = history.getBaseUrl() + homePageSuffix + "?TS=" + System.currentTimeMillis();
            }

        }

        // Ajout du paramètre signalant un retour arrière.
        if ((result.indexOf(gbQuery) == -1) && (result.indexOf(gbParam) == -1)) {
            result = result + gbParam;
        }

        if ((parameters != null) && (parameters.size() != 0)) {
            for (Iterator it = parameters.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                // Keys and values are cast to String, so any other type throws ClassCastException.
                String value = (String) parameters.get(key);
                String param = key;
                // The key is found as a plain substring at its first occurrence. The old value
                // runs from one character after the key to the next '&': "./a?x=1&k=old&y=2" with
                // k becomes "./a?x=1&k=<value>&y=2". A missing key is appended with '?' or '&'.
                int idx = result.indexOf(param);
                if (idx != -1) {
                    // le paramètre était déjà là on cherche la partie à droite qui
                    // devra être préservée
                    String suffix = "";
                    String tmpUrlRightPart = result.substring(idx + 1);
                    // tmpUrlRightPart peut contenir les caractères ? ou & et il suffit de conserver la
                    // partie à droite.
                    int posAmp = tmpUrlRightPart.indexOf("&");
                    if (posAmp != -1) {
                        suffix = tmpUrlRightPart.substring(posAmp);
                    }

                    // maintenant on recoupe la partie gauche
                    String prefix = result.substring(0, idx + 1 + param.length());
                    // et on met à jour la valeur du param au milieu
                    result = prefix + value + suffix;
                } else {
                    // param n'y était pas on l'ajoute à la fin.
                    // Avec un & si c'est pas le premier de la liste.
                    String separator = result.indexOf('?') == -1 ? "?" : "&";
                    result = result + separator + key + "=" + value;
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds the buffer for each occurrence: "a+b#c" gives "a%2Bb%23c". The inserted text holds
     * no '+' or '#', so both loops end.
     */
    private static String escapeUrl(String url) {
        StringBuffer buff = new StringBuffer(url.length());
        buff.append(url);

        // Les '+' sont encodés en %2B.
        int idx = buff.indexOf("+");
        while (idx != -1) {
            String firstPart = buff.substring(0, idx);

            String secondPart = buff.substring(idx + 1); // idx + length to remove

            buff = new StringBuffer();
            buff.append(firstPart);
            buff.append("%2B");
            buff.append(secondPart);

            idx = buff.indexOf("+");
        }

        // Les '#' sont encodés en %23.
        idx = buff.indexOf("#");
        while (idx != -1) {
            String firstPart = buff.substring(0, idx);

            String secondPart = buff.substring(idx + 1); // idx + length to remove

            buff = new StringBuffer();
            buff.append(firstPart);
            buff.append("%23");
            buff.append(secondPart);

            idx = buff.indexOf("#");
        }

        return buff.toString();
    }

    /**
     * Enregistre à la session la liste de l'historique des url.
     *
     * @param sessionStore Session en cours.
     * @param history      Liste des url de l'historique à enregistrer.
     */
    public static void setUrlHistory(SessionStore sessionStore, UrlHistory history) {
        // The attribute name must match the one in getUrlHistory.
        sessionStore.setAttribute("URL_HISTORY", history);
    }

    /**
     * Retourne la liste des url de l'historique de la session en cours.
     *
     * @param sessionStore Session en cours dont la liste des url est à retourner.
     * @return Liste des url de l'historique.
     */
    public static UrlHistory getUrlHistory(SessionStore sessionStore) {
        return (UrlHistory) sessionStore.get("URL_HISTORY");
    }

    /**
     * Oublie une url de la session en cours.
     *
     * @param sessionStore Session en cours.
     * @param url          Url à oublier.
     * @see UrlHistory#forgetUrl(String, int)
     */
    public static void forgetUrl(SessionStore sessionStore, String url) {
        // A count of 1 removes only the newest matching entry.
        forgetUrl(sessionStore, url, 1);
    }

    /**
     * Oublie une url de la session en cours.
     *
     * @param sessionStore Session en cours.
     * @param url          Url à oublier.
     * @param count        Nombre de suppressions à effectuer.
     * @see UrlHistory#forgetUrl(String, int)
     */
    public static void forgetUrl(SessionStore sessionStore, String url, int count) {
        UrlHistory history = getUrlHistory(sessionStore);
        // Works on the history stored by setUrlHistory under the same attribute.
        history.forgetUrl(url, count);
    }

}
