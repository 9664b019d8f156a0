/*
 * Checks that ListAapter3 builds a row from the bean at the requested position and writes every
 * asset field, the int id as decimal text, into its own view.
 */
package com.example.pc.weixiu;

import android.view.View;
import android.widget.TextView;

import com.example.pc.weixiu.adapter.Bean3;
import com.example.pc.weixiu.adapter.ListAapter3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListAapter3Test {

    @Test
    public void rendersEachAssetField() {
        Bean3 bean = new Bean3();
        bean.setId(3);
        bean.setTypeName("电脑");
        bean.setBrandName("联想");
        bean.setModelName("T480");
        bean.setSerialNumber("SN-1");
        // A blank bean comes first, so rendering position 1 proves the adapter reads the requested
        // position and not the first.
        ListAapter3 adapter = new ListAapter3(Arrays.asList(new Bean3(), bean), RuntimeEnvironment.getApplication());
        // A null convertView forces a fresh inflate; the parent is null as well.
        View row = adapter.getView(1, null, null);
        assertEquals(2, adapter.getCount());
        assertEquals("3", text(row, R.id.id));
        assertEquals("电脑", text(row, R.id.typeName));
        assertEquals("联想", text(row, R.id.brandName));
        assertEquals("T480", text(row, R.id.modelName));
        assertEquals("SN-1", text(row, R.id.serialNumber));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
