/*
 * Shows a list of download choices, using the layout, list view and string resource ids that
 * subclasses supply, with the activity itself as the item click listener. The first entry always
 * carries result 1. A second entry with result 2 is added only when the launching intent flags
 * remote access to native content. Without that flag the activity finishes and never shows the
 * list.
 */
package com.briravio.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AChooseContentDownload extends Activity implements AdapterView.OnItemClickListener {
    protected abstract int getLayoutId();
    protected abstract int getListViewId();
    protected abstract int getFirstTitleId();
    protected abstract int getFirstDescriptionId();
    protected abstract int getSecondTitleId();
    protected abstract int getSecondDescriptionId();
    /**
     * Subclasses build the row adapter; titles names the map keys, here title and description,
     * whose values fill each row.
     */
    protected abstract SimpleAdapter createAdapter(List<Map<String,Object>> data, String[] titles);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(getLayoutId());
       //find out if remote access to the native content is available
        boolean hasremotecapabilities=this.getIntent().getBooleanExtra("com.briravio.android.hasRemoteAccessToNativeContent",false);
        //fill the list view
        List<Map<String,Object>> data=new ArrayList<Map<String,Object>>();
        Map<String,Object> oneentry=new HashMap<String,Object>();
        oneentry.put("title", getString(getFirstTitleId()));
        oneentry.put("description", getString(getFirstDescriptionId()));
        // Results 1 and 2 match the codes that
        // APlayerLauncherWithChooseDownloadContent.onActivityResult maps to the default and the
        // minimal download key.
        oneentry.put("result", new Integer(1));
        data.add(oneentry);
        if (hasremotecapabilities) {
        	oneentry=new HashMap<String,Object>();
        	oneentry.put("title", getString(getSecondTitleId()));
        	oneentry.put("description", getString(getSecondDescriptionId()));
        	oneentry.put("result", new Integer(2));
        	data.add(oneentry);

        	ListView lv = (ListView)findViewById(getListViewId());
        	lv.setAdapter(createAdapter(data, new String[]{"title","description"}));
        	lv.setOnItemClickListener(this);        	
        } else {
        	//no alternative: just finish this activity
        	finish();
        }
	}
}
