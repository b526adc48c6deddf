package com.renvemex.tv.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvemex.tv.ConfigServer;
import com.renvemex.tv.R;
import com.renvemex.tv.instance.Alls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstTest {

    @Rule
    public final ConfigServer server = new ConfigServer();

    @Before
    public void emptyChannels() {
        Alls.reloadChannelWorker();
    }

    @Test
    public void startLoadsChannelsAndShowsGrid() {
        First first = Robolectric.setupActivity(First.class);

        assertEquals(3, Alls.getInstance().getCountChannelsBeans());
        assertEquals("Evening News", Alls.getInstance().getChannelBean(0).getShow());
        assertEquals("Error", Alls.getInstance().getChannelBean(2).getShow());

        RecyclerView grid = (RecyclerView) first.findViewById(R.id.notes_list);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.channel_name);
            assertEquals(Alls.getInstance().getChannelBean(i).getName(), name.getText().toString());
        }
    }
}
