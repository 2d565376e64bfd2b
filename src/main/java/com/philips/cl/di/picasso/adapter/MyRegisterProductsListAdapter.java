/*
 * Binds each registered Product to a row that shows its title in bold and its image. The image
 * width is the full screen width and its height is a fixed dimension. getView inflates the row
 * layout only for a new row and caches its views in a RegisterProductRowHolder stored as the row's
 * tag, so recycled rows skip the view lookups. Whenever position 0 is bound, the supplied Handler
 * is sent an empty message with what 0.
 */
package com.philips.cl.di.picasso.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.widgets.VolleyImageViewUpdated;

import java.util.List;

/** This adapter shows list of products registered 
 * */
public class MyRegisterProductsListAdapter  extends ArrayAdapter{

	/**
	 * Holds the holder of the row bound most recently; every getView call overwrites it, so it
	 * means something only within a single call.
	 */
	RegisterProductRowHolder holder = null;
	Context context = null;
	/**
	 * The same list is passed to ArrayAdapter; getView reads titles and image URLs from it by
	 * position.
	 */
	public List<Product> listOfRegisteredProducts = null;
	Handler handler;
	
	public MyRegisterProductsListAdapter(Context context,List<Product> listOfRegisteredProducts,Handler handler) {
		
		super(context, R.layout.com_pace_row_register_products,listOfRegisteredProducts);
		this.context = context;
		this.listOfRegisteredProducts = listOfRegisteredProducts;
		this.handler = handler;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent)   {
        View row = convertView;
        if(row == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.com_pace_row_register_products, null);
            
            holder = new RegisterProductRowHolder();
			holder.title = (TextView) row.findViewById(R.id.tvproductname);
			holder.title.setTypeface(Fonts.getCentraleSansBold(context));
			holder.image = (VolleyImageViewUpdated) row.findViewById(R.id.ivregisteredproducts);

			holder.progressBar = (ProgressBar) row
					.findViewById(R.id.pbProductImage);
			// Visibility is set only when the row is created; a recycled row keeps whatever state
			// its progress bar was last left in.
			holder.progressBar.setVisibility(View.VISIBLE);

            row.setTag(holder);
        }else{
            holder = (RegisterProductRowHolder)row.getTag();
        }
        
    	// The width is the whole display width in pixels, not the row's width. For example, a 1080
    	// display and a 300 dimension append "?wid=1080&hei=300" to the image URL.
    	int w = getDisplayWidth();
		int h = context.getResources().getDimensionPixelSize(R.dimen.findFeature_adaper_height);
        
        holder.title.setText(listOfRegisteredProducts.get(position)
        		.getProductTitle());
        // The image is loaded only when the product has a non-empty image URL.
        if(listOfRegisteredProducts.get(position).getImageURL()!=null
        		&& listOfRegisteredProducts.get(position).getImageURL().length()>0){

			String imageUrl = listOfRegisteredProducts.get(position)
					.getImageURL() + "?wid=" + w + "&hei=" + h;
			// The row's own progress bar is attached as the image view's tag before the request
			// starts.
			holder.image.setTag(holder.progressBar);
			holder.image.setImageUrl(imageUrl, VolleyController.getImageLoader());
		} else {
			// The call is made with null rather than skipped, because a recycled row's image was
			// last set for another product.
			holder.image.setImageUrl(null, VolleyController.getImageLoader());
		}
        // This runs on every bind of position 0, including rebinds while scrolling, so the handler
        // can receive the message more than once.
        if (position==0) {
			handler.sendEmptyMessage(0);
		}
        return row;
    }
 
	/**
	 * Reads the default display's size into a Point and returns its x value in pixels.
	 */
	private int getDisplayWidth() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.x;
	}
 
    class RegisterProductRowHolder
    {
        TextView title;
        VolleyImageViewUpdated image;
        ProgressBar progressBar;
    }
}
