/*
 * Runs the camera-and-price screen: it opens a camera preview, takes or picks a photo, rotates and
 * scales it for display, and saves a full-size copy in the background. Decoding runs on
 * captureThread and writing on saveThread, while every view change is posted back to the main
 * thread. The flags captureInProgress, cropMode, previewReady and pickingImage are shared by click
 * handlers, lifecycle methods and activity results. They decide whether the preview reopens or the
 * photo stays shown. Currency choice, fetchRate and recalculatePrice keep the activity's
 * primaryValue and secondaryValue in step with the profile.
 */
package ru.prinotra.instaprice.skins;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.activity.LocationActivity;
import ru.prinotra.instaprice.activity.MainActivity;
import ru.prinotra.instaprice.activity.SkinsActivity;
import ru.prinotra.instaprice.adapter.CurrencyListAdapter;
import ru.prinotra.instaprice.adapter.ItemContainer;
import ru.prinotra.instaprice.camera.CameraPreview;
import ru.prinotra.instaprice.billing.BillingConstants;
import ru.prinotra.instaprice.events.EventBus;
import ru.prinotra.instaprice.cover.SectionBuilder;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.events.NetworkChangeEvent;
import ru.prinotra.instaprice.events.RefreshEvent;
import ru.prinotra.instaprice.foursquare.GeocodeParser;
import ru.prinotra.instaprice.location.LocationTracker;
import ru.prinotra.instaprice.model.CoverGroupRecord;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.model.ListingInfo;
import ru.prinotra.instaprice.model.LocalizationModel;
import ru.prinotra.instaprice.service.LocationWatcher;
import ru.prinotra.instaprice.service.NetworkService;
import ru.prinotra.instaprice.service.RateUpdater;
import ru.prinotra.instaprice.settings.Settings;
import ru.prinotra.instaprice.util.BitmapUtils;
import ru.prinotra.instaprice.util.DateUtils;
import ru.prinotra.instaprice.util.DeviceInfo;
import ru.prinotra.instaprice.util.DialogUtils;
import ru.prinotra.instaprice.util.MediaScanner;
import ru.prinotra.instaprice.util.NetworkUtils;
import ru.prinotra.instaprice.util.ResourcesHolder;
import ru.prinotra.instaprice.util.ScreenMetrics;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as the click listener for all its buttons and as the editor-action listener for the rate
 * and comment inputs, so onClick and onEditorAction dispatch on the view id.
 */
public final class PhotoFragment extends Fragment
                              implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Each flag makes the matching runtime permission be requested at most once per fragment
     * instance; the granted path resumes through onRequestPermissionsResult.
     */
    private boolean cameraPermissionAsked=false;
    private boolean locationPermissionAsked=false;
    private boolean writePermissionAsked=false;
    private boolean readPermissionAsked=false;

    /**
     * Zoom and pan helper attached to photoView in onViewCreated; PreviewUpdater calls update
     * after every new bitmap, and saveScreenshot receives it when saving or sharing.
     */
    public PhotoViewAttacher photoZoomer;

    /**
     * Decodes the JPEG bytes delivered by the camera on captureThread instead of the main thread.
     * A scaled copy is shown at once, then a full-size copy is decoded, rotated and handed to
     * SavePhotoRunnable on saveThread.
     */
    private final class PictureProcessor implements Runnable {
        final byte[] data;
		final Camera camera;
        @Override
        public void run() {
            try {
            	System.gc();
                // The work is skipped when captureThread reports an interrupt, and the same check
                // guards the save step below.
                if (!captureThread.isInterrupted()) {
                	photoTaken=true;
                	// The rotation parameter is read as a string of degrees; correctOrientation
                	// only acts on 90, 180 or 270, and a non-numeric value throws
                	// NumberFormatException into the generic handler below.
                	cameraRotation=Integer.parseInt(camera.getParameters().get("rotation"));
                	// The first pass decodes at most getMaxImageSize so the on-screen copy stays
                	// small; a null result means the bytes could not be decoded.
                	Bitmap rawPic=BitmapUtils.decodeScaledBitmap(data,BitmapUtils.getMaxImageSize());
                	if (rawPic==null) {
                		// the toast and the views are the main thread's
                		getActivity().runOnUiThread(new CameraErrorRunnable());
                		return;
                	}
                	
                	Bitmap pic=correctOrientation(rawPic);
                	// showPhoto scales on this background thread and queues the view update and
                	// the camera release for the main thread.
                	showPhoto(pic);
                	                	
                	File savedFile=null;
                	// The target is a timestamped IMG_ file in a fixed folder under the public
                	// DCIM directory; savedFile stays null when that folder neither exists nor can
                	// be created.
                	File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"InstaPrice");
                	if (storageDir.exists() || storageDir.mkdirs()) {
                		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String imageFileName = storageDir.getPath() + File.separator  + "IMG_"+ timeStamp + ".jpg";
                        savedFile=new File(imageFileName);
                	}
                	                	
                	// The second pass decodes the full-resolution image for the saved file; that
                	// bitmap lives only until SavePhotoRunnable recycles it.
                	Bitmap largePic=null;
                	try {
                		largePic = BitmapFactory.decodeByteArray(data, 0, data.length);
        			} catch (OutOfMemoryError ee) {
        				// retry with explicit options if out of heap
                		BitmapFactory.Options factoryOptions=new BitmapFactory.Options();
                		Camera.Size picSize=camera.getParameters().getPictureSize();
        				// A 16 KB temporary buffer is supplied for the decode on this retry.
        				factoryOptions.inTempStorage=new byte[16 * 1024];
                		factoryOptions.outHeight=picSize.height;
        				factoryOptions.outWidth=picSize.width;
        				factoryOptions.inJustDecodeBounds=false;
        				largePic = BitmapFactory.decodeByteArray(data, 0, data.length, factoryOptions);
        			}
                	if (largePic==null) {
                		// decoding failed, retry with the picture size
                		Camera.Size picSize=camera.getParameters().getPictureSize();
                		BitmapFactory.Options factoryOptions=new BitmapFactory.Options();
                		factoryOptions.outHeight=picSize.height;
        				factoryOptions.outWidth=picSize.width;
        				factoryOptions.inJustDecodeBounds=false;
        				largePic = BitmapFactory.decodeByteArray(data, 0, data.length, factoryOptions);
                	}
                	// Only a successful full decode is rotated and saved; otherwise only the
                	// on-screen copy exists and imagePath keeps its earlier value.
                	if (largePic!=null) {
                		Bitmap finalPic=correctOrientation(largePic);
                		if (!captureThread.isInterrupted()) {                		
	                		imagePath=savedFile.getAbsolutePath();                			                		
	                		// SavePhotoRunnable takes ownership of finalPic and recycles it after
	                		// writing.
	                		saveThread=new Thread(new SavePhotoRunnable(savedFile,finalPic));
	                		saveThread.start();
                		}
                	}
                }
            } catch (OutOfMemoryError e) {
            	e.printStackTrace();
            	final FragmentActivity ctx;
        	
            	ctx = getActivity();
            	if(null != ctx) {
            		ctx.runOnUiThread(new EmptyRunnable());
            	}
            	System.gc();
            } catch (Exception e) {
            	e.printStackTrace();
            	final FragmentActivity ctx;
        	
            	ctx = getActivity();
            	if(null != ctx) {
            		ctx.runOnUiThread(new EmptyRunnable());
            	}
            	System.gc();
            }
        }

		PictureProcessor(byte[] data, Camera camera) {
			super();
			this.data = data;
			this.camera=camera;
		}
    }  

    /**
     * Camera callback for takePicture; it only starts a new captureThread so decoding never blocks
     * the callback. The field is replaced on every shot, so the isInterrupted checks look at the
     * latest capture thread.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            System.gc();
            captureThread=new Thread(new PictureProcessor(data, cam));
            captureThread.start();
        }
    };
    
    private SectionBuilder pagerFactory;
    private ItemContainer pagerAdapter;
    
    /**
     * Static handle set in onCreate and read by isLocationChanged; it points to the most recently
     * created fragment.
     */
    public static PhotoFragment instance;
    
    /**
     * Set when a capture starts decoding or a photo is shown; cleared by handleBackPress and
     * CameraErrorRunnable.
     */
    public boolean photoTaken=false;
    /**
     * Sent as EXTRA_TEXT with the shared image.
     */
    public String shareText="Free App! #instaprice @sample_account #price #android";   
    
    private MainActivity mainActivity;
    private View fragmentView;
    /**
     * Current profile row, reloaded by refreshProfile. The currency listeners, activity results
     * and recalculatePrice write to it, and changes are persisted through
     * profileDatabase.saveProfile.
     */
    public ListingInfo photoProfile;        
    private View cameraParent;
    
    // UI
    private ImageView photoView;   
    public RelativeLayout foregroundLayout;

    private ImageButton cameraButton;
    private ImageButton shareButton;
    private ImageButton switchCameraButton;
    private ImageButton geotagButton;
    private ImageButton pictureButton;
    private ImageButton deleteButton;
    private ImageButton saveButton;
    
    private ImageView cropButton;
    private ImageView acceptCropButton;
    private ImageView rotateButton;
    private ImageButton commentPhotoButton;
    private Button moneyButton;
    /**
     * Package-private so CurrencyFromItemListener and CurrencyToItemListener can update the chosen
     * currency's icon, label and list.
     */
    ImageButton fromCurrencyButton;
    ImageButton toCurrencyButton;
    private ImageButton commentButton;
    
    public ImageView actionMenuButton;
    public ImageView actionCoverButton;
    
    public RelativeLayout changeCountLayout;    
    

    // dialogs
    private AlertDialog deleteDialog;
    
    /**
     * Set in onViewCreated to 30% of the gap between screen height and width. It sizes the
     * toolbar, shifts tall photos in PreviewUpdater, and is passed to the cover and location
     * screens.
     */
    private int actionBarHeight;
    
    private ImageButton flashButton;
    
    private TextView indicatorText;
    private TextView indicatorText2;

    TextView rateInput;
    private TextView commentInput;
    TextView fromCurrencyText;
    TextView toCurrencyText;
         
    private FrameLayout cameraPreviewFrame;
    private ViewPager photoPager;
    private RelativeLayout toolbar;
    private ImageView changeCountSwitch;
    private TextView changeCountText;
    private LinearLayout downBar1;
    private LinearLayout downBar2;
    private CirclePageIndicator pageIndicator;
    private RelativeLayout commentLayout;
    private LinearLayout currencyLayout;
    ListView fromCurrencyList;
    ListView toCurrencyList;
    
    /**
     * Absolute path of the shown photo. PictureProcessor sets it to savedFile, and
     * loadImageFromIntent sets it to the media column path, which may be empty.
     */
    public String imagePath;   
    /**
     * True while a photo is being captured, picked or shown. It blocks a second takePicture, keeps
     * onResume from reopening the preview, and makes handleBackPress consume the back key.
     */
    public boolean captureInProgress=false;
    /**
     * Set while the gallery picker is in front so onPause keeps the camera open; it is cleared
     * only in loadImageFromIntent.
     */
    private boolean pickingImage=false;
    
    // drawing
    private int screenWidth;
    private int screenHeight;
    /**
     * Height of a 3:4 photo at screen width: for example, 1080 px wide gives 1080*4/3 = 1440. It
     * is recomputed in onCreate.
     */
    private int photoHeight=(ScreenMetrics.getScreenWidth()*4) / 3;
    

    // bg threads
    private Thread captureThread;
    private Thread saveThread;
    
    private Camera camera;
    public CameraPreview cameraPreview;
    public boolean cropMode;
    public boolean cancelRequested=false;
    /**
     * Either 0 or 1, toggled by the switch button; null until openCameraPreview defaults it to 0.
     */
    private Integer cameraId;
    /**
     * startLocationUpdates takes its start branch only while this is true, and clears it on that
     * first call.
     */
    private boolean firstLocationFetch=true;
    public boolean locationChanged=false;
    
    /**
     * False after the camera is released or a gallery image is loaded; handleBackPress then
     * reopens the preview before marking it ready again.
     */
    private boolean previewReady=true;
    public RelativeLayout mainLayout;
    public PriceDatabase profileDatabase;
    private GeocodeParser photoRepository;
    
    private int cameraRotation=0;
        
    /**
     * refreshReceiver is registered in onResume and unregistered in onPause; networkReceiver lives
     * from onCreate to onDestroy.
     */
    private BroadcastReceiver refreshReceiver=new RefreshReceiver();
    private BroadcastReceiver networkReceiver=new NetworkChangeReceiver();
    public RateUpdater rateService;
    
    /**
     * Runnable whose run does nothing; the capture failure paths post it to the UI thread.
     */
    private class EmptyRunnable implements Runnable {
    	public void run() {       		
        }

    }
    
    /**
     * Posted to the UI thread when the camera bytes cannot be decoded. It restores the camera
     * controls, reopens the preview and clears both capture flags so another shot can be taken.
     */
    private final class CameraErrorRunnable implements Runnable {
    	public void run() {
    		Toast.makeText(getActivity(), R.string.error_cant_connect_camera, Toast.LENGTH_SHORT).show();
    		showCameraControls();
    		openCameraPreview(fragmentView);
    		photoTaken=false;
    		captureInProgress=false;
    	}
    }
    
	/**
	 * Writes the rotated full-size photo to disk on saveThread.
	 */
	private final class SavePhotoRunnable implements Runnable {		

		@Override
		public void run() {
			try {
				FileOutputStream fs;
				fs = new FileOutputStream(file);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();					
				// The image is compressed as JPEG at quality 90 into memory first, then written to
				// the file in one call.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
				fs.write(byteArrayOutputStream.toByteArray());
				fs.close();
				
                // The bitmap is recycled only after a successful write, because every exception
                // jumps past these lines.
                MediaScanner.scanFile(getActivity(), file);
				bitmap.recycle();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		File file;
		Bitmap bitmap;
		public SavePhotoRunnable(File file, Bitmap bitmap) {
			super();
			this.file = file;
			this.bitmap = bitmap;
		}

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {       
		
	    // The inflated root is kept in fragmentView, which findFragmentView and the preview and
	    // permission code read later.
	    fragmentView=inflater.inflate(R.layout.fragment_photo, container, false);
        return fragmentView;
    }
	
	final Context getAppContext() {
	     // Returns null once the fragment is detached, so callers that run late may receive null.
	     return getActivity()==null ? null : getActivity().getApplicationContext();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        EventBus.unregister(networkReceiver);
    }
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The host must be MainActivity, or the cast throws ClassCastException; drawerLayout,
        // bannerImage, commentText and the price fields are read from it.
        mainActivity = (MainActivity)getActivity();
        screenWidth=ScreenMetrics.getScreenWidth();
        screenHeight=ScreenMetrics.getScreenHeight();
        
        profileDatabase = new PriceDatabase(getActivity());
        rateService=new RateUpdater(getActivity());
        
        captureInProgress = false;
        photoHeight=(ScreenMetrics.getScreenWidth() * 4)/3;    
        pickingImage=false;
        instance=this;
        locationChanged = false;
        firstLocationFetch=true;
        
        // check Internet
        EventBus.register(networkReceiver, new IntentFilter("events.NetworkChangeEvent.EVENT_NETWORK_CHANGE"));
        NetworkService service=new NetworkService(getActivity());
        // The no-internet dialog appears only when offline and NetworkService.context is set; its
        // buttons use the service's inner listeners.
        if (!NetworkUtils.isNetworkConnected() && NetworkService.context!=null) {
            DialogUtils.createDialogWithNegativeButton(NetworkService.context,
                               ResourcesHolder.resources.getString(R.string.no_internet_connection),
                               ResourcesHolder.resources.getString(R.string.no_internet_connection),
                               ResourcesHolder.resources.getString(R.string.action_settings), 
                               service.new RoamingSettingsListener(),
                               ResourcesHolder.resources.getString(R.string.action_cancel),
                               service.new DismissListener(), 
                               true).show();
        }
            
        // check GPS
        if (NetworkService.context!=null && !NetworkUtils.isLocationEnabled()) {
            DialogUtils.createDialogWithNegativeButton(NetworkService.context,
                               ResourcesHolder.resources.getString(R.string.error_gps_unavailable),
                               ResourcesHolder.resources.getString(R.string.error_we_cant_find_you),
                               ResourcesHolder.resources.getString(R.string.action_settings), 
                               service.new LocationSettingsListener(),
                               ResourcesHolder.resources.getString(R.string.action_cancel),
                               service.new DismissAndDisableLocationListener(), 
                               true).show();
        }
        
        cameraRotation=0;
        currentPage=0;
        LocationTracker.setListener(new GeoTrackerCallback());        
        LocationTracker.updateLocationDetails();
		photoRepository=CoverRepository.getGeocodeParser();
		
        // Cover groups are loaded only when the store has no items yet.
        if (CoverRepository.getStore().items==null) {
        	CoverRepository.loadCoverGroups(getActivity());
        }
		
		// pagerAdapter is shared with pagerFactory; setupPager clears its items before every
		// rebuild.
		pagerAdapter = new ItemContainer(getActivity());
		pagerFactory=new SectionBuilder(getActivity(),pagerAdapter,screenWidth);
    }
    
    
	/**
	 * The API level annotation covers setCompoundDrawablesRelativeWithIntrinsicBounds, which is
	 * called only after DeviceInfo.supportsRelativeDrawables.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
    public void onClick(View v) {
        // The currency-count setting is read once per click, before the switch, and drives the
        // toggle below.
        boolean twoCurrency=Settings.getValue("twoCurrency").equalsIgnoreCase("1");
        
        switch (v.getId()) {
        case R.id.action_menu:
			DrawerLayout drawer=mainActivity.drawerLayout;
			// A missing start drawer throws IllegalArgumentException instead of being ignored.
			View drawerView=drawer.findDrawerWithGravity(Gravity.START);
			if (drawerView == null) {
				throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(Gravity.START));
			}
			drawer.openDrawer(drawerView);
			break;
        case R.id.action_cover:
			final Context context = getAppContext();
        	// Request code 905 is handled in onActivityResult, where a changed skin_set updates
        	// coverGroupId and currentPage.
        	Intent coverIntent=new Intent(context,SkinsActivity.class);
        	coverIntent.putExtra("actionbar_height",actionBarHeight);
        	coverIntent.putExtra("selected_skinset",1);
        	startActivityForResult(coverIntent,905);
        	break;
        case R.id.btnCrop:
        case R.id.btnAcceptCrop:
            toggleCropMode();
            break;
        case R.id.btnChgCurrencyCount:
        case R.id.txtChgCurrencyCount:
            // The toggle works only when allCoverPaid is 1; otherwise the purchase flow starts.
            // For example, with twoCurrency true the target currency is hidden, the setting
            // becomes 0 and the left icon is shown.
            if (Settings.getValue("allCoverPaid").equalsIgnoreCase("1")) {
                if (twoCurrency) {
                    toCurrencyButton.setVisibility(View.INVISIBLE);
                    toCurrencyText.setVisibility(View.INVISIBLE);
                } else {
                    toCurrencyButton.setVisibility(View.VISIBLE);
                    toCurrencyText.setVisibility(View.VISIBLE);
                }
                Settings.setValue("twoCurrency", twoCurrency ? "0" : "1");
                setSwitchIcon(changeCountSwitch, !twoCurrency);
            } else {
            	BillingConstants.launchPurchase();
            }
            break;
        case R.id.btnComment:
        	((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The keyboard is hidden and the comment text stored on the activity before the pager
            // is rebuilt at the page the user is on.
            commentLayout.setVisibility(View.INVISIBLE);
            mainActivity.commentText=commentInput.getText()+""; 
            currentPage=photoPager.getCurrentItem();                                    
            setupPager(currentPage);            
            break;
        case R.id.btnCurrencyFrom:
            // The item listeners hide these lists with INVISIBLE and this branch uses GONE; both
            // count as not visible, so the next click shows the list again.
            if (fromCurrencyList.getVisibility()!=View.VISIBLE) {
                fromCurrencyList.setVisibility(View.VISIBLE);
            } else {
                fromCurrencyList.setVisibility(View.GONE);
            }
            break;
        case R.id.btnCurrencyTo:
            if (toCurrencyList.getVisibility()!=View.VISIBLE) {
                toCurrencyList.setVisibility(View.VISIBLE);
            } else {
                toCurrencyList.setVisibility(View.GONE);
            }
            break;
        case R.id.btnDelete:
        	// Confirming runs handleBackPress through ConfirmDeleteListener.
        	deleteDialog.show();
            break;
        case R.id.btnRotatePhoto:
            // Re-shows what photoView currently draws through showPhoto, which also releases the
            // camera and switches to the photo controls; a null capture leaves the screen as it
            // is.
            Bitmap bmp=BitmapUtils.captureViewBitmap(photoView);
            if (bmp!=null) {
            	showPhoto(bmp);
            }
            break;
        case R.id.btnSave:
            // Without write permission, the request with code 103 is made once, and
            // onRequestPermissionsResult then performs the same save.
            if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                if (!writePermissionAsked) {
                    writePermissionAsked=true;
                    ActivityCompat.requestPermissions(mainActivity,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},103);
                }
            } else {
                // saveScreenshot renders foregroundLayout with the zoomer's state; null means no
                // file was produced.
                File f=BitmapUtils.saveScreenshot(getAppContext(),foregroundLayout,photoZoomer); 
                if (f==null) {
                    Toast.makeText(getActivity(), "Image retrieval failed.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.toast_pic_save_ok), Toast.LENGTH_SHORT).show();
                }                
            }
            break;
        case R.id.camera:
            // captureInProgress stays true until the photo is discarded or decoding fails, so
            // repeated taps cannot start a second takePicture.
            if (!captureInProgress && camera!=null) {                      
                captureInProgress=true;
                camera.takePicture(null,null,pictureCallback);
            }
            break;
        case R.id.comment_photo:
        	currencyLayout.setVisibility(View.GONE);
        	// The currency panel is closed first so only one panel shows; closing the comment
        	// panel rebuilds the pager at the current page.
        	if (commentLayout.getVisibility()!=View.VISIBLE) {
                commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentLayout.setVisibility(View.GONE);                
                currentPage=photoPager.getCurrentItem(); 
                setupPager(currentPage);                                
            }
                        
            break;
        case R.id.geotag:
        	// The profile is reloaded before LocationActivity opens; its result with code 903
        	// writes the location onto this profile and saves it.
        	refreshProfile();  
        	Intent locationIntent=new Intent(getAppContext(),LocationActivity.class);
        	locationIntent.putExtra("actionbar_height",actionBarHeight);
            startActivityForResult(locationIntent,903);
            break;
        case R.id.money:
        	commentLayout.setVisibility(View.GONE);                       
        	// Opening the price panel replaces the button label with a check icon and 3 px of
        	// bottom padding. Closing restores the label, hides the keyboard, recomputes the price
        	// from rateInput and rebuilds the pager.
        	if (currencyLayout.getVisibility()!=View.VISIBLE) {
                moneyButton.setText("");
                if (DeviceInfo.supportsRelativeDrawables()) {
                	moneyButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.drawable.check,0,0);
                } else {
                	moneyButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.check,0,0);                	
                }
                moneyButton.setPadding(0,  0, 0, 3);
                currencyLayout.setVisibility(View.VISIBLE);
            } else {
                if (DeviceInfo.supportsRelativeDrawables()) {
                	moneyButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                } else {
                	moneyButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);                	
                }
                moneyButton.setText(getResources().getString(R.string.btn_price));
                currencyLayout.setVisibility(View.GONE);                                        	
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rateInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                recalculatePrice(rateInput.getText()+"");
            	currentPage=photoPager.getCurrentItem(); 
                setupPager(currentPage);                                
            }
            break;
        case R.id.picture:            
            // From API 23 the read-storage permission is checked at run time with request 104;
            // older versions open the picker directly.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.READ_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
                        if (!readPermissionAsked) {
                            readPermissionAsked=true;
                            ActivityCompat.requestPermissions(mainActivity,new String[]{"android.permission.READ_EXTERNAL_STORAGE"},104);
                        }
                } else {                
                	pickFromGallery();
                }
            } else {            
            	pickFromGallery();
            }
            break;
        case R.id.share:
            // The screenshot is shared as a file Uri together with shareText; request code -1
            // means no result is expected.
            File f=BitmapUtils.saveScreenshot(getAppContext(),foregroundLayout,photoZoomer); 
            if (f==null) {
                Toast.makeText(getActivity(), "Image retrieval failed.", Toast.LENGTH_SHORT).show();
            } else {            	
                Uri uri = Uri.fromFile(f);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT,shareText);
                Intent chooser = Intent.createChooser(share, getResources().getText(R.string.share_to));
                // startActivityFromFragment needs the host activity, so a detached fragment throws
                // IllegalStateException here.
                if (getActivity() == null) {
                    throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                }
                getActivity().startActivityFromFragment(this, chooser, -1);
            }
            break;
        case R.id.switchcamera:
            // The id flips between 0 and 1. This handler is registered only when more than one
            // camera exists, and the old camera is released before the other one opens.
            if (cameraId==0) {
                cameraId=1;
            } else {
                cameraId=0;
            }
            releaseCamera();
            openCameraPreview(fragmentView);
            break;
        }
	}
	
	/**
	 * captureInProgress is set before the picker opens so onResume, which runs on return, does not
	 * reopen the preview. pickingImage keeps onPause from releasing the camera meanwhile. A
	 * cancelled pick clears captureInProgress in onActivityResult unless crop mode is on.
	 */
	private void pickFromGallery() {
        captureInProgress=true;
        pickingImage=true;
        Intent i=new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i,901);		
	}
	
	/**
	 * Loads a picked or shared image. It resolves a file path through the media DATA column,
	 * decodes that file, and falls back to the content stream. It then shows the image with the
	 * photo controls and releases the camera.
	 */
	private void loadImageFromIntent(Intent data) {
        pickingImage=false;
        Uri selectedImage = data.getData();
        if (selectedImage == null) {
            // shared images arrive as a stream extra
            selectedImage = data.getParcelableExtra(Intent.EXTRA_STREAM);
        }
    	Context ctx = getActivity();
        String largeFilePath = "";
        
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = ctx.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        // without a cursor, a path column or a path the path stays empty
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // moveToFirst fails on an empty cursor, and a negative index means the column is
            // absent.
            if (cursor.moveToFirst() && columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                largeFilePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        
    	// imagePath may be empty here; decodeFile returns null for a path it cannot read, and the
    	// stream fallback below is then used.
    	imagePath=largeFilePath;
    	BitmapFactory.Options options=new BitmapFactory.Options();
    	options.inPreferredConfig=Bitmap.Config.ARGB_8888;		    	
    	File imgFile  = new File(imagePath);
    	Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),options);
    	if (myBitmap == null) {
    		// a picture that is no file is read from its provider
    		try (InputStream in = ctx.getContentResolver().openInputStream(selectedImage)) {
    			myBitmap = BitmapFactory.decodeStream(in, null, options);
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	showScaledPhoto(myBitmap);    	
    	// previewReady is cleared so handleBackPress reopens the preview when the image is
    	// discarded.
    	previewReady=false;
    	if (!cropMode) {
    		showPhotoControls();
    	}
        // The camera was kept open during the pick, as onPause skipped it, and is released now
        // that a still image is shown.
        releaseCamera();		
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Billing results are consumed by BillingConstants first; all other request codes go to
    	// the else branch.
    	if (BillingConstants.handleActivityResult(requestCode, resultCode, data)) {
    		// For purchase request 10001, a RESPONSE_CODE extra equal to 7 ends handling here.
    		// Otherwise, on RESULT_OK, productId is read from the INAPP_PURCHASE_DATA JSON.
    		if (requestCode==10001) {
		    	if (data.hasExtra("RESPONSE_CODE")) {
		    		Integer val=data.getIntExtra("RESPONSE_CODE",0);
			    	if (val==7) {
			    		return;
			    	}
		    	}		    		
		    	if (resultCode == Activity.RESULT_OK) {
				    if (requestCode==10001) {
					    if(data.getExtras()!=null){
						    String purchaseData= data.getStringExtra("INAPP_PURCHASE_DATA");
						    String productId=null;
						    try {
							    JSONObject jo = new JSONObject(purchaseData);
								productId = jo.getString("productId");											
								Log.d("purchaseData",productId);										
							} catch (JSONException e) {
								e.printStackTrace();
							} 
						    // Only a matching productId hides the banner and closes the drawer; a
						    // JSON error leaves productId null and changes nothing.
						    if (productId!=null && !productId.isEmpty() && 
						    	productId.equals(BillingConstants.productId)) {					    	
					    		mainActivity.bannerImage.setVisibility(View.GONE);					    	
					    		DrawerLayout drawer=mainActivity.drawerLayout;
					    		drawer.closeDrawers();
						    }
					    }
				    }
				  }
	    	}
    	} else {
	        super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK) {	        
		        switch (requestCode) {
		        // Code 901 comes from pickFromGallery, 903 from LocationActivity and 905 from
		        // SkinsActivity.
		        case 901:
		            if (data!=null) {
		            	loadImageFromIntent(data);
		            }
		            break;		                    
		        case 903:
		            if (data!=null) {
		                // The chosen place name becomes the profile location and is saved;
		                // locationChanged is then reported by isLocationChanged.
		                String ps=data.getStringExtra("name");	 
		                photoProfile.location=ps;
		                profileDatabase.saveProfile(photoProfile);
		                locationChanged=true;		                
		                Settings.loadSettings();
		            }
		            break;
		        case 905:
		            if (data!=null) {
		            	Log.d("actResSkins", data.getIntExtra("skin_set",1)+"");
		            	// For example, profile group 1 and a result skin_set of 3 store 3 and jump
		            	// to skin_item, defaulting to page 0. The same group leaves currentPage as
		            	// it was.
		            	if (photoProfile.coverGroupId!=data.getIntExtra("skin_set",1)) {
		            		photoProfile.coverGroupId=data.getIntExtra("skin_set",1);
		            		profileDatabase.saveProfile(photoProfile);
		            		currentPage=data.getIntExtra("skin_item",0);
		            	}                
		            }
		            break;
		        }
			} else {
				// On a cancelled or failed result, a shown photo stays for the location and cover
				// screens. Any other code clears captureInProgress unless crop mode is on, which
				// lets onResume reopen the preview.
				if (captureInProgress && (requestCode==903 || requestCode==905)) {
				} else {
					if (!cropMode) {
						captureInProgress=false;
					}
				}
			}
    	}// not in app billing
    }
    
    /**
     * Opens cameraId, attaches a CameraPreview to cameraPreviewFrame, and returns whether a camera
     * is open. Any earlier camera is released first so only one instance is held.
     */
    private boolean openCameraPreview(View parent) {
    	boolean hasCamera=true;
    	this.releaseCamera();
        
    	if (cameraId==null) {
    		cameraId=0;
    	}
    	        
        // Without the camera permission, the request with code 101 is made once and camera stays
        // null; a later grant re-enters this method from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA")
                == PackageManager.PERMISSION_GRANTED) {
        	camera=openCamera(cameraId);          
        } else {
            if (!cameraPermissionAsked) {
                cameraPermissionAsked=true;
                ActivityCompat.requestPermissions(mainActivity,new String[]{"android.permission.CAMERA"},101);
            }
        }
                 
    	cameraParent=parent;
    	hasCamera = (camera != null);    	  
    	if(hasCamera){
    		// camera and cameraPreview are set together, which releaseCamera relies on when it
    		// removes the preview.
    		cameraPreview = new CameraPreview(this.getAppContext(),camera,cameraParent);
    		cameraPreviewFrame.addView(cameraPreview);
    		cameraPreview.startPreview();
    	} else {
            Log.e("safeCameraOpenInView", "Cant start camera");        
    	}

    	// photoView is hidden whether or not a camera opened.
    	photoView.setVisibility(View.INVISIBLE);
    	return hasCamera;    	
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openCameraPreview(fragmentView);
                }
                break;
            }
            case 102: {
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startLocationUpdates();
                }
                break;
            }
            case 103: {
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    File f=BitmapUtils.saveScreenshot(getAppContext(),foregroundLayout,photoZoomer); 
                    if (f==null) {
                        Toast.makeText(getActivity(), "Image retrieval failed.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.toast_pic_save_ok), Toast.LENGTH_SHORT).show();
                    }                
                }
                break;
            }    
            case 104: {
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    pickFromGallery();                    
                }
                break;
            }
        }
    }
    
    /**
     * Failures of Camera.open are printed and reported as null instead of thrown.
     */
    private static  Camera openCamera(int id) {
    	Camera c = null;
        try {
            c = Camera.open(id);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return c;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Location tracking stops on every pause, and the camera is freed unless the gallery
        // picker is in front.
        LocationTracker.stopTracking();
        if (!pickingImage) {
	        releaseCamera();
        }
        EventBus.unregister(refreshReceiver);
    }
    
    /**
     * Reloads the profile from the database, replacing any in-memory changes that were not saved.
     */
    private void refreshProfile() {
        photoProfile=profileDatabase.getProfile();
    }
     
    @Override
    public void onResume() {
        super.onResume();
        // The same receiver gets two filters; its onReceive acts only on EVENT_REFRESH, and the
        // single unregister in onPause removes it.
        EventBus.register(refreshReceiver,new IntentFilter(RefreshEvent.EVENT_REFRESH));  
        EventBus.register(refreshReceiver,new IntentFilter("events.GoogleVenuesDetailsEvent.EVENT_DETAILS"));
        
        Settings.loadSettings();
        // Recomputes secondaryValue from the stored primaryValue so the price follows settings
        // loaded just above.
        recalculatePrice(mainActivity.primaryValue);

        refreshProfile(); 
        if (photoProfile!=null) {
            // Currency icons are looked up by drawable name through DateUtils.getResourceId.
            fromCurrencyButton.setImageResource(DateUtils.getResourceId(getAppContext(),"drawable", photoProfile.imageFrom));
            fromCurrencyText.setText(photoProfile.abbrFrom);
            toCurrencyButton.setImageResource(DateUtils.getResourceId(getAppContext(),"drawable", photoProfile.imageTo));
            toCurrencyText.setText(photoProfile.abbrTo);
            if (Settings.getValue("twoCurrency").equalsIgnoreCase("0")) {
            	toCurrencyButton.setVisibility(View.INVISIBLE);
            	toCurrencyText.setVisibility(View.INVISIBLE);
            } else {
            	toCurrencyButton.setVisibility(View.VISIBLE);
            	toCurrencyText.setVisibility(View.VISIBLE);
            }
            boolean multiCurrency=Settings.getValue("twoCurrency").equalsIgnoreCase("1");
            setSwitchIcon(changeCountSwitch,multiCurrency);
            if (!multiCurrency) {
                toCurrencyButton.setVisibility(View.INVISIBLE);
                toCurrencyText.setVisibility(View.INVISIBLE);                
            } else {
                toCurrencyButton.setVisibility(View.VISIBLE);
                toCurrencyText.setVisibility(View.VISIBLE);
            }
        }
       
        // A single adapter over the stored currencies serves both lists, and each list has its own
        // item listener.
        ArrayList<CoverGroupRecord> currencies = profileDatabase.getCurrencies();
        CurrencyListAdapter itemListAdapter = new CurrencyListAdapter(getAppContext(), R.layout.row_currency_select, currencies);

        fromCurrencyList.setAdapter(itemListAdapter);
        fromCurrencyList.setOnItemClickListener(new CurrencyFromItemListener(this));

        toCurrencyList.setAdapter(itemListAdapter);
        toCurrencyList.setOnItemClickListener(new CurrencyToItemListener(this));

        // The preview reopens only when no camera is held and no photo is being captured or shown.
        if (camera==null && !captureInProgress) {
        	openCameraPreview(fragmentView);
        }

        reloadPages();
        // Stored and in-memory coordinates, including the selected localization's, are cleared on
        // every resume so no earlier coordinates remain.
        SQLiteDatabase db=profileDatabase.getWritableDatabase();
        db.execSQL("UPDATE profile SET latitude = NULL, longitude = NULL");
        db.close();
        photoProfile.latitude=null;
        photoProfile.longitude=null;
        CoverRepository.selectLocalization().latitude=0;
        CoverRepository.selectLocalization().longitude=0;                

        // Both coarse and fine location must be granted before updates start; otherwise both are
        // requested once with code 102.
        if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_COARSE_LOCATION")
                == PackageManager.PERMISSION_GRANTED 
             && ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION")
                    == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            if (!locationPermissionAsked) {
                locationPermissionAsked=true;
                ActivityCompat.requestPermissions(mainActivity,new String[]{"android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION"},102);
            }
        }
    }
    
    /**
     * Calls LocationTracker.startUpdates on the first call only; later calls enable the tracker
     * and then call stopUpdates.
     */
    private void startLocationUpdates() {
        if (firstLocationFetch) {
            firstLocationFetch=false;
            LocationTracker.startUpdates();
        } else {
            LocationTracker.setEnabled(true);
            LocationTracker.stopUpdates();            
        }
    }
     
	/**
	 * Main-thread half of showPhoto: it marks the photo taken, switches to the photo controls
	 * unless cropping, and frees the camera.
	 */
	private class ShowPhotoRunnable implements Runnable {		
		
		public void run() {       	
			photoTaken=true;
			if (!cropMode) {
				showPhotoControls();
			}
			releaseCamera();
		}

	}    
    
    /**
     * Does nothing when no camera is held, so callers may call it repeatedly. Clearing
     * previewReady makes a later back press reopen the preview.
     */
    private void releaseCamera(){
		if(camera != null){
			camera.stopPreview();
			camera.release();        // release the camera for other applications
			camera = null;
			previewReady=false;
			
			cameraPreview.getHolder().removeCallback(cameraPreview);
			cameraPreviewFrame.removeView(cameraPreview);
			cameraPreview=null;
		}
	}
    
    /**
     * Rotates a decoded photo upright from the sensor orientation, the rotation parameter and the
     * bitmap's shape. For a back camera with orientation 90 and rotation 0: (90 - 0 + 360) % 360 =
     * 90, plus 90 for a landscape bitmap, gives 180. For a front camera with orientation 270: 270
     * is mirrored to 90, then 180 and 90 are added for 360, and the x axis is flipped.
     */
    private Bitmap correctOrientation(Bitmap mBitmap) {
    	try {
			int deltaRotate=0;
			// A landscape bitmap gets an extra quarter turn.
			if (mBitmap.getWidth()>mBitmap.getHeight()) {
				deltaRotate=90;
			}
	        Matrix mat = new Matrix();
	        Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
	        android.hardware.Camera.getCameraInfo(cameraId, info);
	        int rotation = 0;      
	        // Only 90, 180 and 270 count; any other rotation value stays 0.
	        switch (cameraRotation) {
	            case 90:
	            	rotation=90;
	            	break;
	            case 180:
	            	rotation=180;
	            	break;
	            case 270:
	            	rotation=270;
	            	break;
	        }
	        int result=0;
	        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
	            result = (info.orientation + rotation) % 360;                
	            result = (360 - result) % 360;  // compensate the mirror
	        } else {  // back-facing            
	        	result = (info.orientation - rotation + 360) % 360;
	        }
	        
	        Bitmap bmp=null;        
	        
	        if(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
	            result=(result + deltaRotate);
	            mat.postRotate(result);
	            bmp = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mat, true);   
	        } else { 
	            result=((result + 180) + deltaRotate);
	            mat.postRotate(result); 
	            Matrix mat2=new Matrix();
	            // This matrix scales x by -1, mirroring the front-camera image horizontally after
	            // the rotation.
	            mat2.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
	            mat.postConcat(mat2);
	            bmp = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mat, true);
	        }       
	        
	        // createBitmap may return the same object, so the input is recycled only when a new
	        // bitmap was made.
	        if (bmp!=mBitmap) {
	        	mBitmap.recycle();
	        }
	        return bmp;
    	} catch (OutOfMemoryError e) {
    		e.printStackTrace();
    		return mBitmap;
    	}
    }

    /**
     * Page index that setupPager restores; it is updated from the pager before rebuilds and from
     * the cover screen's result.
     */
    public int currentPage=0;
    
	/**
	 * Does nothing when detached. Scaling runs on the calling thread; from a background thread,
	 * the preview update and ShowPhotoRunnable are queued on the main thread in that order.
	 */
	private void showPhoto(Bitmap bmp) {
		final FragmentActivity ctx;
    	
    	ctx = getActivity();
    	if(null != ctx) {					
    		showScaledPhoto(bmp);
    		ctx.runOnUiThread(new ShowPhotoRunnable());
    	}    	
	}
	
	/**
	 * Fits the bitmap's longer side to getMaxImageSize, keeping the aspect ratio, and posts it to
	 * photoView on the main looper. With a size of 1024, 4000x3000 becomes 1024x768 and 3000x4000
	 * becomes 768x1024. It also marks captureInProgress.
	 */
	private void showScaledPhoto(Bitmap scaledPhoto) {
		captureInProgress=true;
		
		int width=scaledPhoto.getWidth();
		int height=scaledPhoto.getHeight();
		
		int s=BitmapUtils.getMaxImageSize();
		
		// When both sides are at least the limit, the unscaled bitmap is posted as well; it runs
		// first, and the scaled post queued below replaces it.
		if (s<=width && s<=height) {
	        final Handler handler=new Handler(Looper.getMainLooper());
			handler.post(new PreviewUpdater(scaledPhoto,s,s));
		}
		
	    int newWidth;
	    int newHeight;
	    if (width>height) {
	        newWidth=s;
	        newHeight=height*s/width;
	    } else {
	        newWidth=width*s/height;
	        newHeight=s;
	    }
	    // Scaling is skipped when the width already matches, as with a landscape bitmap whose
	    // width equals the limit.
	    if (newWidth!=width) {
	        scaledPhoto=Bitmap.createScaledBitmap(scaledPhoto,newWidth,newHeight,true);
	    }
	    
        final Handler handler=new Handler(Looper.getMainLooper());
		handler.post(new PreviewUpdater(scaledPhoto,newWidth,newHeight));
	}
	
	/**
	 * Main-thread step that puts a bitmap into photoView, refreshes the zoomer and makes the view
	 * visible.
	 */
	private final class PreviewUpdater implements Runnable {
        Bitmap bmp;
        int width,height;
		@Override
		public void run() {
		    photoView.setImageBitmap(bmp);
		    photoZoomer.update();
		    
			// Bitmaps taller than wide by more than 10 px are shifted vertically by screenWidth/6
			// minus actionBarHeight. For example, a width of 1080 and a bar height of 252 give 180
			// - 252 = -72, an upward shift.
			if (bmp.getHeight()-10>bmp.getWidth()) {
	            Matrix mm = new Matrix();
		        mm.setTranslate(0,ScreenMetrics.getScreenWidth()/6-actionBarHeight);
		        // apply the shift as the zoomer's display matrix
		        ImageView zoomedView=photoZoomer.getImageView();
		        // The shift is applied only once the zoomer's view holds a drawable.
		        if (zoomedView!=null && zoomedView.getDrawable()!=null) {
		            photoZoomer.extraMatrix.set(mm);
		            photoZoomer.setImageViewMatrix(photoZoomer.getDisplayMatrix());
		            photoZoomer.checkAndDisplayMatrix();
		        }
			}
			
            photoView.setVisibility(View.VISIBLE);
		}
		
		PreviewUpdater(Bitmap bmp, int width, int height) {
            this.bmp=bmp;
            this.width=width;
            this.height=height;
		}
        
	}
	
	/**
	 * Edit-state controls; showCameraControls is the inverse and also closes the comment and
	 * currency panels.
	 */
	private void showPhotoControls() {
    	cameraButton.setVisibility(View.INVISIBLE);
    	pictureButton.setVisibility(View.INVISIBLE);
    	switchCameraButton.setVisibility(View.INVISIBLE); 
    	indicatorText.setVisibility(View.INVISIBLE);
    	shareButton.setVisibility(View.VISIBLE);
    	geotagButton.setVisibility(View.VISIBLE);
    	commentPhotoButton.setVisibility(View.VISIBLE);                	
    	saveButton.setVisibility(View.VISIBLE);                	
    	deleteButton.setVisibility(View.VISIBLE);
    	moneyButton.setVisibility(View.VISIBLE);
    	cropButton.setVisibility(View.VISIBLE);
	}
	
	private void showCameraControls() {
		cameraButton.setVisibility(View.VISIBLE);
    	pictureButton.setVisibility(View.VISIBLE);
    	switchCameraButton.setVisibility(View.VISIBLE);                
    	indicatorText.setVisibility(View.VISIBLE);
    	photoPager.setVisibility(View.VISIBLE);
    	shareButton.setVisibility(View.INVISIBLE);
    	saveButton.setVisibility(View.INVISIBLE);
    	deleteButton.setVisibility(View.INVISIBLE);
    	moneyButton.setVisibility(View.INVISIBLE);
    	cropButton.setVisibility(View.INVISIBLE);
    	acceptCropButton.setVisibility(View.INVISIBLE);
    	currencyLayout.setVisibility(View.INVISIBLE);
        commentLayout.setVisibility(View.INVISIBLE);
	}
	
    /**
     * Looks up a child of the layout kept in fragmentView, which onCreateView sets before
     * onViewCreated calls this.
     */
    private View findFragmentView(int layID) {
        if (fragmentView==null) 
            getView().findViewById(layID);
    	return fragmentView.findViewById(layID);
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The menu and cover buttons belong to the activity's layout, so they are found through
		// mainActivity.
		actionMenuButton=(ImageView) mainActivity.findViewById(R.id.action_menu);
		actionMenuButton.setOnClickListener(this);
        
		actionCoverButton=(ImageView) mainActivity.findViewById(R.id.action_cover);
		actionCoverButton.setOnClickListener(this);
        
        toolbar=(RelativeLayout) mainActivity.findViewById(R.id.toolbar);
        downBar1=(LinearLayout) findFragmentView(R.id.downBar1);
        downBar2=(LinearLayout) findFragmentView(R.id.downBar2);
        foregroundLayout=(RelativeLayout) findFragmentView(R.id.layoutForeground);
        pageIndicator= (CirclePageIndicator) findFragmentView(R.id.indicator);
        mainLayout=(RelativeLayout) findFragmentView(R.id.layoutMain);
        cameraPreviewFrame=(FrameLayout) findFragmentView(R.id.camera_preview);
        
        photoView=(ImageView) findFragmentView(R.id.photo);
        // The zoomer switches to CENTER_CROP only when that type is supported and differs from the
        // current one, followed by one update.
        photoZoomer = new PhotoViewAttacher(photoView);
        // apply center-crop scaling to the zoomer
        ImageView.ScaleType scaleType=ImageView.ScaleType.CENTER_CROP;
        if (PhotoViewAttacher.isSupportedScaleType(scaleType) && scaleType!=photoZoomer.scaleType) {
            photoZoomer.scaleType=scaleType;
            photoZoomer.update();
        }
        cropMode=false;
        photoPager=(ViewPager) findFragmentView(R.id.pager);
        photoPager.animate();
        photoPager.setAdapter(pagerAdapter);
        
        commentLayout=(RelativeLayout) findFragmentView(R.id.layoutComment);
        commentLayout.setVisibility(View.GONE);
        
        currencyLayout=(LinearLayout) findFragmentView(R.id.layoutCurrency);
        currencyLayout.setVisibility(View.GONE);
    	cameraButton = (ImageButton)findFragmentView(R.id.camera);
        cameraButton.setOnClickListener(this);
    	shareButton = (ImageButton)findFragmentView(R.id.share);
        shareButton.setOnClickListener(this);
        switchCameraButton = (ImageButton)findFragmentView(R.id.switchcamera);
        // The camera count defaults to 1 when the device cannot report it; the switch button then
        // gets no listener and a toast is shown.
        int cameraCount=1;
        if (DeviceInfo.supportsCameraCount()) {
            cameraCount=Camera.getNumberOfCameras();
        }
        if (cameraCount>1) {
            switchCameraButton.setOnClickListener(this);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.error_only_one_camera), Toast.LENGTH_LONG).show();                
        }
        
        geotagButton=(ImageButton)findFragmentView(R.id.geotag);
        geotagButton.setOnClickListener(this);
        saveButton=(ImageButton)findFragmentView(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton=(ImageButton)findFragmentView(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        pictureButton=(ImageButton)findFragmentView(R.id.picture);
        pictureButton.setOnClickListener(this);
        
        cropButton=(ImageView) findFragmentView(R.id.btnCrop);
        cropButton.setOnClickListener(this);
        cropButton.setVisibility(View.INVISIBLE);
        
        acceptCropButton=(ImageView) findFragmentView(R.id.btnAcceptCrop);
        acceptCropButton.setOnClickListener(this);
        acceptCropButton.setVisibility(View.INVISIBLE);
        
        rotateButton=(ImageView) findFragmentView(R.id.btnRotatePhoto);
        rotateButton.setOnClickListener(this);
        rotateButton.setVisibility(View.INVISIBLE);
        
        commentPhotoButton=(ImageButton) findFragmentView(R.id.comment_photo);
        commentPhotoButton.setOnClickListener(this);
        
        commentButton=(ImageButton) findFragmentView(R.id.btnComment);
        commentButton.setOnClickListener(this);
        
        flashButton = (ImageButton)findFragmentView(R.id.btnFlash);
        flashButton.setOnClickListener(this);
        moneyButton=(Button) findFragmentView(R.id.money);
        moneyButton.setOnClickListener(this);
        fromCurrencyButton=(ImageButton) findFragmentView(R.id.btnCurrencyFrom);
        fromCurrencyButton.setOnClickListener(this);
        fromCurrencyText=(TextView) findFragmentView(R.id.txtCurrencyFrom);
        toCurrencyButton=(ImageButton) findFragmentView(R.id.btnCurrencyTo);
        toCurrencyButton.setOnClickListener(this);
        toCurrencyText=(TextView) findFragmentView(R.id.txtCurrencyTo);
        
        changeCountSwitch=(ImageView) findFragmentView(R.id.btnChgCurrencyCount);
        changeCountSwitch.setOnClickListener(this);
        changeCountText=(TextView) findFragmentView(R.id.txtChgCurrencyCount);
        changeCountText.setOnClickListener(this);
        indicatorText=(TextView) findFragmentView(R.id.txtIndicator);
        indicatorText2=(TextView) findFragmentView(R.id.txtIndicator2);
        indicatorText2.setVisibility(View.GONE);
        
        rateInput=(TextView) findFragmentView(R.id.editRateValue);
        rateInput.setOnEditorActionListener(this);
        commentInput=(TextView) findFragmentView(R.id.editCommentValue);
        commentInput.setOnEditorActionListener(this);
        
        fromCurrencyList=(ListView) findFragmentView(R.id.lvCurrencyFrom);
        toCurrencyList=(ListView) findFragmentView(R.id.lvCurrencyTo);
        changeCountLayout=(RelativeLayout) findFragmentView(R.id.layoutChgCurrencyCount);
        // rateService gets this fragment as its screen before fetchRate below runs.
        rateService.screen=this;

        // The delete dialog is built once and reused; OK routes to handleBackPress and Cancel only
        // dismisses.
        deleteDialog = DialogUtils.createDialogWithNegativeButton(mainActivity, "", getResources().getString(R.string.dialog_delete_photo_body), getResources().getString(R.string.btn_ok), new ConfirmDeleteListener(), getResources().getString(R.string.btn_cancel), new CancelClickListener(), false);

        mainLayout.getLayoutParams().height=screenHeight;
        
        // Bar heights are fractions of the gap between screen height and width. For 1080x1920 the
        // gap is 840, giving a toolbar of 252, downBar2 of 84 and downBar1 of 504. The preview
        // frame is about four thirds of the width, and photoView is square.
        actionBarHeight=(int) Math.ceil((double)(screenHeight-screenWidth)*0.3D);
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        params.height= actionBarHeight;
        toolbar.setLayoutParams(params);
        
        params=(RelativeLayout.LayoutParams) cameraPreviewFrame.getLayoutParams();
        params.height=(int) (((double)screenWidth) * 1.3333333333333333D);
        
        cameraPreviewFrame.setLayoutParams(params);
        params=(RelativeLayout.LayoutParams) downBar2.getLayoutParams();
        params.height= (int) Math.ceil((double)(screenHeight-screenWidth)*0.1D);
        downBar2.setLayoutParams(params);
        
        params=(RelativeLayout.LayoutParams) downBar1.getLayoutParams();
        params.height=(int) Math.ceil((double)(screenHeight-screenWidth)*0.6D);
        params.width=RelativeLayout.LayoutParams.MATCH_PARENT;        
        downBar1.setLayoutParams(params);
        
        photoView.getLayoutParams().height=screenWidth;
        fetchRate();

        // The cover repository refreshes only when the selected localization already has results.
        if (CoverRepository.selectLocalization().hasResults) {
            CoverRepository.refresh();   
        }
        
        // A saved location has its address fetched directly. Without one, updates start and, when
        // online with location enabled, the loading overlay is shown.
        Location location=Settings.getLocation();
        boolean locationRestored;
        if (location!=null) {
	        locationRestored=true;  
			String coordinates="" + location.getLatitude() + ", " + location.getLongitude();
			LocationTracker.fetchAddress(location);
		} else {
			locationRestored=false;
			LocationTracker.startUpdates();
		}
        
        if (!locationRestored) {
            if (NetworkUtils.isNetworkConnected() && NetworkUtils.isLocationEnabled()) {
                showLoading(R.string.loading_loaction);
            }
        }
        
		// A launch with ACTION_SEND and an image MIME type loads the shared stream, unless the
		// component's package name contains the fixed name fragment checked below; a missing
		// EXTRA_STREAM is ignored.
		Intent intent = getActivity().getIntent();

        String action = intent.getAction();
        String type = intent.getType();
        String ownPackage = intent.getComponent().getPackageName();

        if (Intent.ACTION_SEND.equals(action) &&
            (type != null) && !ownPackage.contains("instaprice") && type.startsWith("image/")) {
            Uri streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (streamUri!=null) {                
            	loadImageFromIntent(intent);
            }
        }
	}
	
    /**
     * Rebuilds the pager at currentPage; onResume and GeoTrackerCallback.onComplete call it.
     */
    public void reloadPages() {
    	setupPager(currentPage);
    }

    /**
     * Runs only when a network connection exists: it shows the rate loading overlay and asks
     * rateService for a new rate. Offline, the profile keeps its earlier rateValue.
     */
    public final void fetchRate() {
    	if (!(!NetworkUtils.isNetworkConnected())) {
	    	showLoading(R.string.loading_rate);  
	        rateService.updateRate(); 
    	} 
    }
    
    /**
     * Rebuilds the page adapter for the profile's coverGroupId and restores itemIndex, so
     * photoProfile must already be loaded. The indicator is rebound because the pager receives a
     * new adapter.
     */
    private void setupPager(int itemIndex) {    	
        int skinset=photoProfile.coverGroupId;
        pagerAdapter.items.clear();
        pagerFactory.mode=screenWidth;
        pagerFactory.mode=screenWidth;
        ItemContainer pageAdapter=pagerFactory.populate(skinset);
        photoPager.setAdapter(pageAdapter);
        photoPager.setCurrentItem(itemIndex);
        foregroundLayout.setDrawingCacheEnabled(false);
        foregroundLayout.clearDisappearingChildren();
        pageIndicator.setViewPager(photoPager);
        pageIndicator.invalidate();
    }
    
    /**
     * Reads the flag from the most recently created fragment; instance is null before any
     * onCreate.
     */
    public static boolean isLocationChanged() {
    	return instance.locationChanged;
    }
    
    /**
     * With refresh set, the address for the selected localization's stored coordinates is fetched;
     * without it, fresh updates start. Offline, only a toast is shown.
     */
    private void syncLocation(boolean refresh) {
    	if (NetworkUtils.isNetworkConnected()) {
    		if (refresh) {
    			LocalizationModel loc=CoverRepository.selectLocalization();
            	boolean hasData=true;
            	Location lastLocation=new Location("passive");
            	lastLocation.setLatitude(loc.latitude);
            	lastLocation.setLongitude(loc.longitude);
            	LocationTracker.fetchAddress(lastLocation);
            	if (loc.googleReference.equals("")) {
            		hasData=false;
            	}
            	if (hasData) {
            	}
    		} else {
    			LocationTracker.startUpdates();
    		}
    	} else {
    		Toast.makeText(getAppContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    	}
    }

	/**
	 * Converts the typed amount with the profile rate and stores both strings on mainActivity. For
	 * example, 12,5 at rate 80 gives 12.5*80 = 1000.0, shown as 1000. An amount of 2.5 at rate 1.1
	 * shows 2.75, or 3 with currencyRound set. Empty input stores 0 for both values.
	 */
	public void recalculatePrice(String amountEdit) {
        String resultPrice="0";
        if (amountEdit.length()>0) {
        	// a decimal comma counts as the point, and a lone separator as zero
        	String amount=amountEdit.replace(",", ".");
        	// A lone separator counts as 0; other non-numeric text makes Double.valueOf throw
        	// NumberFormatException.
        	Double d=amount.equals(".") ? 0D : Double.valueOf(amount);
            if (photoProfile!=null && photoProfile.rateValue!=null) {
                Double originalPrice;
                Double resultRate;
                // A rate of n/a or below zero is replaced by 0 in the profile itself, so the
                // result becomes 0.
                if (photoProfile.rateValue==null || photoProfile.rateValue.equalsIgnoreCase("n/a") || Double.valueOf(photoProfile.rateValue)<0) {
                    photoProfile.rateValue="0";
                }
                originalPrice=d;
                // The product is rounded to cents by multiplying by 100, applying Math.round, then
                // dividing by 100.
                resultRate=Math.round(originalPrice*Double.valueOf(photoProfile.rateValue)*100.0D)/100.0D;
                DecimalFormat df;
                boolean roundCurrency=Settings.getValue("currencyRound").equalsIgnoreCase("1");
                if (roundCurrency) {
                    df=new DecimalFormat("###");
                } else {
                    df=new DecimalFormat("###.##");
                }
                // DecimalFormat follows the default locale, so a comma decimal separator is turned
                // back into a point; neither pattern adds grouping.
                String val=df.format(resultRate).replace(",",".");
                if (val.equalsIgnoreCase(".00")) {
                    val.substring(0,val.indexOf(".00"));
                }
                resultPrice=val;
            }
        } else {
        	amountEdit="0";
        }
        // When the profile or its rate is missing, secondaryValue stays 0 while primaryValue keeps
        // the input.
        mainActivity.primaryValue=amountEdit+"";
        mainActivity.secondaryValue=resultPrice+"";                    
    }
	
	/**
	 * Returns true when this screen used the back key. It leaves crop mode, or shows the delete
	 * dialog, or, when that dialog is already showing, discards the photo and returns to the
	 * camera. It returns false when no photo is in progress.
	 */
	public boolean handleBackPress() {
        cancelRequested=false;
        photoTaken=false;
        
        if (captureInProgress) {

            
             if (cropMode) {
                 toggleCropMode();
             } else {
                // ConfirmDeleteListener calls this while the dialog is still showing, so
                // confirming takes the discard branch.
                if (!deleteDialog.isShowing()) {
                	deleteDialog.show();
                } else {
                	captureInProgress=false;
                	
                    photoView.setImageDrawable(null);
                    photoView.setImageBitmap(null);
                    photoZoomer.update();
                    photoView.setVisibility(View.INVISIBLE);                        
                	
                	// The preview is reopened only if it had been released.
                	if (!previewReady) {
	                    openCameraPreview(fragmentView);
                	}
                	previewReady=true;            		
                    showCameraControls();            		
                }                                        
             }
             return true;
         }
        return false;
	}
	
    /**
     * The white right-hand icon marks the on state, and the grey left-hand icon the off state.
     */
    private static void setSwitchIcon(View switcher, boolean right) {
        if (right) {
            ((ImageView) switcher).setImageResource(R.drawable.switch_right_white);
        } else {
            ((ImageView) switcher).setImageResource(R.drawable.switch_left_grey);                    
        }
    }
    
	/**
	 * Flips cropMode and swaps the visible controls. In crop mode only accept, rotate, the second
	 * indicator and the gallery button remain; leaving crop mode restores the edit controls.
	 */
	private void toggleCropMode() {
		cropMode=!cropMode;
		if (cropMode) {
	    	photoPager.setVisibility(View.INVISIBLE);
	        cropButton.setVisibility(View.INVISIBLE);
	        commentLayout.setVisibility(View.INVISIBLE);
	        currencyLayout.setVisibility(View.INVISIBLE);
	        moneyButton.setVisibility(View.INVISIBLE);
	        cameraButton.setVisibility(View.INVISIBLE);
	        commentPhotoButton.setVisibility(View.INVISIBLE);                   
	        saveButton.setVisibility(View.INVISIBLE);
	        shareButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            geotagButton.setVisibility(View.INVISIBLE);
            RelativeLayout rl=(RelativeLayout) findFragmentView(R.id.rlIndicator);
            rl.setVisibility(View.INVISIBLE);
	        actionMenuButton.setVisibility(View.INVISIBLE);
	        actionCoverButton.setVisibility(View.INVISIBLE);
	        acceptCropButton.setVisibility(View.VISIBLE);
	        rotateButton.setVisibility(View.VISIBLE);
	        indicatorText2.setVisibility(View.VISIBLE);
	        pictureButton.setVisibility(View.VISIBLE);	        
		} else {
	    	photoPager.setVisibility(View.VISIBLE);
	        acceptCropButton.setVisibility(View.INVISIBLE);
	        rotateButton.setVisibility(View.INVISIBLE);	        
	        indicatorText2.setVisibility(View.INVISIBLE);
	        pictureButton.setVisibility(View.INVISIBLE);	        
	        cropButton.setVisibility(View.VISIBLE);
	    	cameraButton.setVisibility(View.VISIBLE);
	    	commentPhotoButton.setVisibility(View.VISIBLE);                	
	    	saveButton.setVisibility(View.VISIBLE);
	    	shareButton.setVisibility(View.VISIBLE);                	
	    	deleteButton.setVisibility(View.VISIBLE);
	    	geotagButton.setVisibility(View.VISIBLE);
	        RelativeLayout rl=(RelativeLayout) findFragmentView(R.id.rlIndicator);
	        rl.setVisibility(View.VISIBLE);
	        actionMenuButton.setVisibility(View.VISIBLE);
	        actionCoverButton.setVisibility(View.VISIBLE);
	        moneyButton.setVisibility(View.VISIBLE);
		}
	}  
	
    private final class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
	
    private final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        	// handleBackPress must run before dismiss, while isShowing is still true, so it
        	// discards the photo instead of reopening the dialog.
        	handleBackPress();
        	dialog.dismiss();
        }
    }
	
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts on an IME action, which arrives with a null event, or on a key down; an Enter
        // key-up returns false.
        if ((event == null)||(event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event == null) || (event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
                // Pressing done in an input clicks the matching button: the rate input closes the
                // price panel and recalculates, and the comment input stores its text.
                switch (v.getId()) {
                case R.id.editRateValue:
                    moneyButton.callOnClick();
                    break;
                case R.id.editCommentValue:
                	commentButton.callOnClick();                	
                    break;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Reacts to LocationTracker progress. onStart shows the loading overlay when online with
     * location enabled. onComplete reloads the profile, resets delivery, hides the overlay and
     * rebuilds the pages at the current item.
     */
    private final class GeoTrackerCallback implements LocationTracker.TrackerListener {
        @Override
        public void onStart() {
            if (NetworkUtils.isNetworkConnected() && NetworkUtils.isLocationEnabled()) {
                showLoading(R.string.loading_loaction);
            }            
        }
        
        @Override
        public void onComplete() {
            refreshProfile();
            LocationWatcher.resetDelivered();
            hideLoading();
            currentPage=photoPager.getCurrentItem();
            reloadPages();
        }
        
        @Override
        public void onLocationReceived() {
           	Context ctx=getActivity();
            if (ctx!=null) {
           	}           	
        }
    }
    
    /**
     * Looks up the overlay among the fragment's views, whereas showLoading looks in the
     * activity's; a missing view is ignored.
     */
    public void hideLoading() {
        View v=findFragmentView(R.id.loading_data_container);
        if (v!=null) {
        	v.setVisibility(View.GONE);
        }
    }
    
    private void showLoading(int message) {
            View v=mainActivity.findViewById(R.id.loading_data_container);
            if (v!=null) {
            	// The overlay is measured with unspecified specs before it is shown.
            	v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                v.setVisibility(View.VISIBLE);
                TextView loadingText=(TextView) v.findViewById(R.id.loading_data_text);
                // message is a string resource id resolved through the attached activity.
                loadingText.setText(getActivity().getString(message));
            }
    }
    
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only EVENT_REFRESH is handled, so the second filter registered in onResume reaches
            // this receiver without effect.
            if (intent != null && intent.getAction().equals(RefreshEvent.EVENT_REFRESH)) {
                RefreshEvent newEvent = new RefreshEvent(intent);                      
                syncLocation(newEvent.refresh);
            }
        }
    }
      
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(NetworkChangeEvent.EVENT_NETWORK_CHANGE)) {
                NetworkChangeEvent newEvent = new NetworkChangeEvent(intent);
                if (newEvent.connected) {
                    long stampedAt;
                    CoverRepository.selectLocalization();
                    stampedAt=LocalizationModel.getSelectedCreatedAt();
                    // Resyncs when the selected localization is older than one hour (1000*60*60 =
                    // 3,600,000 ms). For example, an entry 90 minutes old is 5,400,000 ms and
                    // starts fresh updates.
                    if (System.currentTimeMillis()-stampedAt>1000*60*60) {
                        syncLocation(false);        
                    }                      
                }
            }
        }
    }
    
}
