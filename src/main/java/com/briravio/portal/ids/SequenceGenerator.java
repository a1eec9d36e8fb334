package com.briravio.portal.ids;

/**
 * Générateur d'entiers uniques.
 * <p>
 * Comme son nom l'indique, cette classe génère des nombres entiers uniques. Elle définit un unique compteur statique
 * permettant d'avoir un seul compteur pour tous les métiers qui ont besoin d'un ID. <code>SequenceGenerator</code> est
 * une classe finale afin d'éviter que des sous-classes puissent introduire des compteurs distincts.
 * </p><p>
 * Le compteur commence par <code>Integer.MAX_VALUE - 1</code> et décroît : on espère que cela ne descendra jamais en
 * dessous de <code>0</code> !!.
 * </p>
 * <p>
 * Cette classe est synchronisée pour éviter que 2 threads n'aient jamais la même valeur.</p>
 */
public final class SequenceGenerator {

    /**
     * Compteur unique du générateur d'entiers.
     */
    private static int counter = Integer.MAX_VALUE - 1;

    /**
     * Retourne le prochain entier de la séquence.
     *
     * @return Le prochain entier de la séquence.
     */
    public static synchronized int nextId() {
        // On post-décrémente le compteur.
        return counter--;
    }

    /**
     * Retourne le prochain entier de la séquence au format String.
     *
     * @return Le prochain entier de la séquence au format String.
     */
    public static synchronized String nextIdString() {
        // Uses the same counter as nextId under the same class lock, so ids from the two methods
        // do not repeat each other. The first id given out is 2147483646, then 2147483645.
        return Integer.toString(SequenceGenerator.counter--);
    }

}
