/*
 * Hosts one photo page: bind inflates the item layout into this view, keeps the first
 * HttpThumbnailView found in it, and passes the CounterInfo image URL to
 * KasUtil.getThumbCachePath. dispatchClick forwards a click to the stored listener with that
 * thumbnail as the source view, so the source is null if bind has not run or the layout holds no
 * thumbnail.
 */
package tv.miroro.playsdk.widget.photoview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.CounterInfo;
import tv.miroro.playsdk.constants.ExtraInfo;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.widget.HttpThumbnailView;

public class PhotoItemView extends RelativeLayout {

   private HttpThumbnailView thumbnailView;
   private OnClickListener clickListener;

    public PhotoItemView(Context context) {
        super(context);
    }


    public void setViewClickListener(OnClickListener clickListener){
        this.clickListener = clickListener;
        if(thumbnailView != null){
        }
    }

    public void dispatchClick(){
        if(clickListener != null){
            clickListener.onClick(thumbnailView);
        }
    }

    /**
     * Each call adds another inflated child and replaces thumbnailView with the one found in the
     * new child.
     */
    public void bind(Context context, ExtraInfo extra){
        View item = View.inflate(context, R.layout.cstv_photo_view_item, null);
        addView(item, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbnailView = findThumbnail(item);
        // extra.data must be a CounterInfo, or the cast throws ClassCastException.
        KasUtil.getThumbCachePath(((CounterInfo)extra.data).imageUrl);
    }

    /**
     * Depth-first, pre-order search: the view itself is checked before its children, the first
     * match in child order wins, and null comes back when no match exists.
     */
    private static HttpThumbnailView findThumbnail(View view){
        if(view instanceof HttpThumbnailView){
            return (HttpThumbnailView) view;
        }
        if(view instanceof ViewGroup){
            ViewGroup group = (ViewGroup) view;
            for(int i = 0; i < group.getChildCount(); i++){
                HttpThumbnailView found = findThumbnail(group.getChildAt(i));
                if(found != null){
                    return found;
                }
            }
        }
        return null;
    }
}
