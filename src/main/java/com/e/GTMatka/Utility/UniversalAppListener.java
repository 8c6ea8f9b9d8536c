/*
 * Four item-action callbacks, each taking a product id, two strings and a form string; three of
 * them also pass views.
 */
package com.e.GTMatka.Utility;

import android.widget.RelativeLayout;
import android.widget.TextView;

public interface UniversalAppListener {
    void universalItemClicked(Integer productId, String s, String s1, String form);
    void universalItemClickedrelative(Integer productId, RelativeLayout l1, RelativeLayout l2, TextView t,String s, String s1, String form);
    void universalItemClickedDelete(Integer productId, RelativeLayout l1, RelativeLayout l2, TextView t,String s, String s1, String form);
    void universalItemClickedadd(Integer productId, TextView t2,String s, String s1, String form);

}
