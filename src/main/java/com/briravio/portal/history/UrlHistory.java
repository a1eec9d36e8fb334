package com.briravio.portal.history;

import com.briravio.container.Resolver;
import com.briravio.portal.ids.SequenceGenerator;

/**
 * Interface permettant de gérer un historique des urls parcourues par un utilisateur. Cette interface permet :
 * <ul>
 * <li> d'ajouter une url à la liste des urls parcourues, </li>
 * <li> d'obtenir la <i>dernière</i> url parcourue, </li>
 * <li> d'oublier une ou plusieurs urls, </li>
 * <li> de vider la liste des urls, </li>
 * <li> de connaître le nombre total d'entrées dans la liste.
 * </ul>
 */
public interface UrlHistory extends Resolver {

    /**
     * Paramètre dont la présence dans une url vide l'historique. Une url le contenant n'est pas enregistrée dans
     * l'historique.
     */
    public static final String fpParam = "h=fp" + SequenceGenerator.nextId();

    /**
     * Each marker takes its own number from the shared counter when this interface is initialised.
     * Its exact text depends on that order, so compare against these constants and never against a
     * literal.
     */
    public static final String noParam = "no" + SequenceGenerator.nextId();

    /**
     * StackUrlHistory looks for this after '&' or '?'. A url carrying it is not recorded.
     */
    public static final String noHashParam = "h=" + UrlHistory.noParam;

    /**
     * Paramètre dont la présence dans une url enregistrée fait retirer de l'historique l'entrée antérieure de même
     * adresse.
     */
    public static final String fplmParam = "h=fplm" + SequenceGenerator.nextId();

    /**
     * Valeur de base du paramètre <code>fHashParam</code>.
     */
    public static final String fParam = "f" + SequenceGenerator.nextId();

    /**
     * StackUrlHistory looks for this after '&' or '?'. Such a url clears the history and stays as
     * its only entry.
     */
    public static final String fHashParam = "h=" + UrlHistory.fParam;

    /**
     * Retourne l'url de base du serveur.
     *
     * @return Url de base du serveur.
     */
    public String getBaseUrl();

    /**
     * Oublie une ou plusieurs urls de l'historique. Cette méthode parcourt l'historique des urls du dernier vers le
     * premier et retire chaque entrée commençant par l'url à oublier. Le paramètre <code>deletionCount</code> limite
     * le nombre de suppressions à effectuer : on commence à supprimer la <i>dernière</i> occurrence.<br>
     * Si l'url à oublier n'est pas trouvée, alors rien n'est effectué.<br>
     * Si l'url à oublier vaut <code>null</code>, alors l'historique est vidé, puis sa dernière entrée y est de
     * nouveau enregistrée.<br>
     * Si <code>deletionCount</code> est égal à <code>-1</code>, alors aucune limite n'est imposée.
     *
     * @param url           Url à oublier. Si cette url n'est pas absolue, elle sera préfixée par l'url de base du
     *                      serveur.
     * @param deletionCount Nombre de suppressions à effectuer. Si égal à <code>-1</code>, alors aucune limite n'est
     *                      imposée.
     */
    public void forgetUrl(String url, int deletionCount);

    /**
     * Indique si l'url contient le paramètre <code>fHashParam</code>.
     *
     * @param url Url à analyser.
     * @return <code>true</code> si l'url contient ce paramètre.
     */
    public boolean hasFHashParam(String url);

}
