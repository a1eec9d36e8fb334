package com.briravio.poi;

import com.briravio.portal.data.settings.IdFilter;
import com.briravio.portal.data.settings.Settings2;

/**
 * <b>CategoryFilter:</b> parcours l'intégralité des catégories indiquées dans
 * le tableau topCategoryIds pour voir si l'identifiant recu appartient à une de
 * catégories, si c'est le cas alors c'est que le poi est voulu.
 */
class CategoryFilter implements IdFilter
{

    private Settings2 filter;

    CategoryFilter(final Settings2 pFilter)
    {
        filter = pFilter;
    }

    /**
     * An id passes if it lies in any top category. A null array lets every id through, while an
     * empty array rejects all.
     */
    @Override
    public boolean accept(int pGenre)
    {
        boolean lFilter = false;

        if (PoiSearch.topCategoryIds != null)
        {

            // Compares the prominent categories with the possible ancestors.
            for (int i = 0; i < PoiSearch.topCategoryIds.length; i++)
            {
                // The loop stops at the first matching category.
                if (filter.isInCategory(
                        PoiSearch.topCategoryIds[i], pGenre))
                {
                    lFilter = true;
                    break;
                }
            }
        }
        else
        {
            // This initial state could be considered as a default one.
            lFilter = true;
        }

        return lFilter;
    }
}
