package com.example.ninesol.learnhindi;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsHomeCheckedAndEightCategories() throws Exception {
        MainActivity activity = AppStart.launch();
        ListView list = (ListView) activity.findViewById(R.id.category_list);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Dictionary", list.getAdapter().getItem(4));
        assertEquals("Phrases", list.getAdapter().getItem(5));
        TextView hindi = (TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.list_title_hindi);
        assertEquals("शब्दकोश", hindi.getText().toString());
        assertTrue(activity.navigationView.getMenu().getItem(0).isChecked());
        assertEquals("Learn Hindi", ((TextView) activity.findViewById(R.id.toolBar_title)).getText().toString());
    }
}
