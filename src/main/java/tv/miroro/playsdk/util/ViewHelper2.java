/*
 * Caches child views in a SparseArray kept as the base view's tag, so findViewById runs once per
 * id.
 */
package tv.miroro.playsdk.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHelper2 {
	
	@SuppressWarnings("unchecked")  
 public static <T extends View> T findView(View base, int id) {  
     // Any other tag object makes this cast fail, and a null result is searched again on the next
     // call.
     SparseArray<View> holder = (SparseArray<View>) base.getTag();  
     if (holder == null) {  
         holder = new SparseArray<View>();  
         base.setTag(holder);  
     }  
     View childView = holder.get(id);  
     if (childView == null) {  
         childView = base.findViewById(id);  
         holder.put(id, childView);  
     }  
     return (T) childView;  
 }
}
