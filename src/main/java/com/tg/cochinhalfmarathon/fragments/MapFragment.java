package com.tg.cochinhalfmarathon.fragments;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tg.cochinhalfmarathon.R;

/**
 * Shows one course map image chosen by name and supports one-finger drag and two-finger pinch zoom
 * through the image matrix.
 */
@SuppressLint("FloatMath")
public class MapFragment extends Fragment implements OnTouchListener
{
	// These matrices will be used to scale points of the image
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	String mapType;
	// The 3 states (events) which the user is trying to perform
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Static, so the touch mode is shared by every MapFragment instance, not kept per map.
	 */
	public static int touchMode = NONE;
	// these PointF objects are used to record the point(s) the user is touching
	public static PointF midPoint = new PointF();
	float oldDistance;
	String mapTag=null;
	
	/**
	 * The map name goes into the arguments so it survives re-creation; it must be "07K", "Half
	 * Marathon" or "10K".
	 */
	public static final MapFragment newInstance(String map) 
	{
		MapFragment mapFragment=new MapFragment();
			Bundle arguments=new Bundle(1);
			arguments.putString("LOADMAP",map);
			mapFragment.setArguments(arguments);
		    return mapFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view=null;
		// Any other map name leaves view null, so the fragment has no view and getView() in
		// onStart returns null.
		if(mapType.equalsIgnoreCase("07K")){
			view=inflater.inflate(R.layout.sevenk_map, container,false);
		}
		else if(mapType.equalsIgnoreCase("Half Marathon")){
			view=inflater.inflate(R.layout.hm_map, container,false);
		}
		else if(mapType.equalsIgnoreCase("10K")){
			view=inflater.inflate(R.layout.tenkm_map, container,false);
		}
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Read in onCreate, which runs before onCreateView, so mapType is set when the layout is
		// chosen.
		mapType=getArguments().getString("LOADMAP");
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		final ImageView image=(ImageView)getView().findViewById(R.id.imageView);
		image.setOnTouchListener(MapFragment.this);
	}
	
	// Method to handle touch events 
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// get the View which touched
		ImageView image=(ImageView)v;
		// & Action.MASK with the returned value because ACTION_POINTER_* carry the index of the "pointer" (finger) with additional information
		switch(event.getAction() & MotionEvent.ACTION_MASK) 
		{ 
			case MotionEvent.ACTION_DOWN:
				// first finger down only
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				Log.d("Touch", "mode=DRAG");
				touchMode = DRAG;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// first and second finger up
				touchMode = NONE;
				Log.d("Touch", "mode=NONE");
				break;
				
			case MotionEvent.ACTION_POINTER_DOWN:
				// first and second finger down
				oldDistance = spacing(event);
				Log.d("Touch", "oldDist="+oldDistance);
				// Fingers closer than 10 pixels give no zoom, which keeps the scale divisor from
				// being tiny.
				if (oldDistance > 10f) 
				{
					savedMatrix.set(matrix);
					midPoint(midPoint, event);
					touchMode = ZOOM;
					Log.d("Touch", "mode=ZOOM" );
				}
				break;
				// every time there is an event
			case MotionEvent.ACTION_MOVE:
				if (touchMode == DRAG) 
				{
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				} 
				else if (touchMode == ZOOM) 
				{
					// pinch zooming
					float newDist = spacing(event);
					Log.d("Touch", "newDist="+newDist);
					// Same 10 pixel floor; e.g. fingers going from 100 to 150 pixels apart give a
					// scale of 1.5 about the midpoint.
					if (newDist > 10f) 
					{
						matrix.set(savedMatrix);
						float scale = (newDist / oldDistance);
						// scaling also comes with translation by itself 
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
		}
		// the ImageView has to take the Matrix and apply it
		image.setImageMatrix(matrix);
		return true;
	}

	private float spacing(MotionEvent event) 
	{
	   // Reads pointers 0 and 1, so it needs at least two fingers down; only called on
	   // pointer-down and zoom moves.
	   float x = event.getX(0) - event.getX(1);
	   float y = event.getY(0) - event.getY(1);
	  // get the distance between the two finger taps
	   return (float) Math.sqrt(x * x + y * y);
	}
	
	private void midPoint(PointF point, MotionEvent event) 
	{
	   float x = event.getX(0) + event.getX(1);
	   float y = event.getY(0) + event.getY(1);
	   point.set(x / 2, y / 2);
	}
}
