/*
 * Searches a dictionary over HTTP and lists English and Urdu word pairs, and speaks a tapped
 * English word aloud. onCreate puts default text in the search box and runs a first search, and
 * onClick or Enter in the box also call SearchWords. SearchWords encodes the text and starts a
 * RetrieveSearchResultsTask. That task parses the XML reply on a background thread and hands the
 * word list to setListAdapter, which binds a UEDAdapter and hides the progress bar. Text-to-speech
 * is created only after a voice-data check returns to onActivityResult, and touching the title
 * opens the contact screen.
 */
package com.obnotor.uedlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class UEDLiteActivity extends Activity implements android.view.View.OnClickListener, OnKeyListener,OnItemClickListener,OnInitListener, OnTouchListener{
	
	private ListView list_view;
	private ProgressBar ProgBar;
	private TextToSpeech TTSEngine;
	private static final String	MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * Request code that links the voice-data check started in onCreate to its result in
     * onActivityResult.
     */
    private static final int MY_DATA_CHECK_CODE = 1007;
    private AdView adView;
    
    /**
     * Keeps a row's two text views so that a recycled row needs no findViewById lookups.
     */
    private class UEDViewHolder {
		TextView EWordLabel;
		TextView UWordLabel;
	}
    
	/**
	 * Fetches and parses search results off the main thread; any failure is stored and yields
	 * null, so the list is left unchanged and the failure is logged.
	 */
	class RetrieveSearchResultsTask extends AsyncTask<String, Void, ArrayList<UEDWord>> {

		/**
		 * Holds the failure from doInBackground so that onPostExecute, on the main thread, can log
		 * it.
		 */
		private Exception 			exception;
		private UEDLiteActivity		mainActivity;
		
		public RetrieveSearchResultsTask(UEDLiteActivity act){
			mainActivity = act;
		}
	    
		protected ArrayList<UEDWord> doInBackground(String... urls) {
	        try {
	        	URL url = new URL(urls[0]);
	        	
	        	//create the factory
	        	SAXParserFactory factory = SAXParserFactory.newInstance();
	        	//create a parser
	        	SAXParser parser = factory.newSAXParser();
	        	//create the reader (scanner)
	        	XMLReader xmlreader = parser.getXMLReader();
	        	//never resolve external entities
	        	xmlreader.setEntityResolver(new EntityResolver() {
	        		public InputSource resolveEntity(String publicId, String systemId) {
	        			// An empty source makes each external entity expand to nothing instead of
	        			// being fetched.
	        			return new InputSource(new StringReader(""));
	        		}
	        	});
	        	//instantiate our handler
	        	UEDXMLHandler uedxml_handler = new UEDXMLHandler();
	        	//assign our handler
	        	xmlreader.setContentHandler(uedxml_handler);
	        	//get our data via the url class
	        	try (InputStream in = url.openStream()) {
	        		InputSource is = new InputSource(in);
	        		//perform the synchronous parse, then close the stream
	        		xmlreader.parse(is);
	        	}
	        	
	        	// The results come from a static accessor on the handler class, not from the
	        	// uedxml_handler instance that the parse filled.
	        	return UEDXMLHandler.getSearchResults();
		         
	        } catch (Exception e) {
	            // Any failure, from a bad URL to a network or parse error, ends up here, and
	            // returning null tells onPostExecute to leave the list as it was.
	            this.exception = e;
	            return null;
	        }
	    }

	    /**
	     * Runs on the main thread, so it may touch views; a null result hides the progress bar and
	     * leaves the list.
	     */
	    protected void onPostExecute(ArrayList<UEDWord> DataList) {
	    	if(DataList != null && mainActivity != null){
	    		mainActivity.setListAdapter(DataList);
	    	} else if(mainActivity != null){
	    		// String.valueOf prints "null" if the result list was null without an exception
	    		// being stored.
	    		Log.d("Search failed:", String.valueOf(exception));
	    		mainActivity.ProgBar.setVisibility(View.INVISIBLE);
	    	}
	    }
	 }

    /**
     * Replaces the list's adapter with a new one over data_list, so earlier rows are dropped, and
     * ends the progress indicator started by SearchWords.
     */
    public void setListAdapter(ArrayList<UEDWord> data_list){
    			 
        // Pass results to UEDAdapter
		UEDAdapter uedAdptr 	= new UEDAdapter(this, R.layout.uedlistitem, data_list);
		
		// Bind to our new adapter.
		list_view.setAdapter(uedAdptr);
		
		ProgBar.setVisibility(View.INVISIBLE);
	}
	
	public class UEDAdapter extends ArrayAdapter<UEDWord> {
		/**
		 * The same list that was passed to the ArrayAdapter base, read by position in getView.
		 */
		private ArrayList<UEDWord>   items;
		/**
		 * Reassigned on every getView call to the current row's holder, so it carries no state
		 * between rows.
		 */
		private UEDViewHolder 		 uedHolder;

		public UEDAdapter(Context context, int tvResId, ArrayList<UEDWord> items) {
			super(context, tvResId, items);
			this.items = items;
		}
		
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.uedlistitem, null);
				
				uedHolder = new UEDViewHolder();
				uedHolder.EWordLabel 	= (TextView) v.findViewById(R.id.EnglishWord);
				uedHolder.UWordLabel	= (TextView) v.findViewById(R.id.UrduWord);
				
				v.setTag(uedHolder);
			} else {
				uedHolder = (UEDViewHolder) v.getTag();
			}
			UEDWord uedw = items.get(pos);
			// A null entry leaves a recycled row showing whatever text it had before.
			if (uedw != null) {
				uedHolder.EWordLabel.setText(uedw.getEngWord());
				uedHolder.UWordLabel.setText(uedw.getUrduWord());
			}
			return v;
		}
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The custom-title request must come before setContentView, and the title layout is
    	// applied after it.
    	this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.main);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
    	super.onCreate(savedInstanceState);
        
        list_view = (ListView)findViewById(R.id.SearchResultsList);
        list_view.setOnItemClickListener(this);
        
        EditText search_text = (EditText)findViewById(R.id.SearchText);
        // This default text gives the first search at the end of onCreate a non-empty query.
        search_text.setText("Pakistan");
        search_text.setOnKeyListener(this);
        
        TextView app_title		= (TextView)findViewById(R.id.UEDTitle);
        app_title.setOnTouchListener(this);
        
        ProgBar = (ProgressBar)findViewById(R.id.progressBar1);
        ProgBar.setVisibility(View.INVISIBLE);
        
        adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
        TableLayout layout = (TableLayout)findViewById(R.id.mainLayout);
        layout.addView(adView);
        
        adView.loadAd(new AdRequest());
        
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The check result arrives in onActivityResult
        startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
        
        // Run the initial search for the default text
        SearchWords();
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes back as the UEDWord that UEDAdapter holds at that position.
		UEDWord item = (UEDWord) list_view.getItemAtPosition(position);
		// TTSEngine stays null until the voice-data check passes, so taps before then speak
		// nothing.
		if(TTSEngine != null && item != null){
			// QUEUE_ADD plays the word after any word still being spoken instead of cutting it
			// off.
			TTSEngine.speak(item.getEngWord().toLowerCase(), TextToSpeech.QUEUE_ADD, null);
		}
	}

    @Override
    protected void onActivityResult(
        int requestCode, int resultCode, Intent data) {
        // Results of other requests are ignored.
        if (requestCode == MY_DATA_CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // success, create the TTS instance
                TTSEngine = new TextToSpeech(this, this);
                // The language is set in onInit, once the engine reports that it is ready.
            } else {
                // missing data, install it
                Intent installIntent = new Intent();
                installIntent.setAction(
                    TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                // Only the installer is launched, and no engine is created in this branch, so
                // speech stays off for this activity instance.
                startActivity(installIntent);
            }
        }
    }
    
	/**
	 * The progress bar is shown only when a search task runs, since the task hides it again.
	 */
	public void SearchWords() {
		// Reads the box on each call, so onClick, Enter and onCreate all search the current text.
		EditText et 		= (EditText)findViewById(R.id.SearchText);
		String str_search 	= et.getText().toString().trim();
        // Blank or whitespace-only text starts no request and leaves the progress bar as it was.
        if(!str_search.isEmpty()){
        	ProgBar.setVisibility(View.VISIBLE);
        	try {
				// Encodes the query for the URL's query string, so for example "ice cream" becomes
				// "ice+cream".
				str_search = URLEncoder.encode(str_search,"utf-8");
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, the text is sent unencoded.
				e.printStackTrace();
			}
        	String url_str = "http://www.dictionary.example/SearchApp.php?SearchQuery=" + str_search;
        	// Each search needs a new task, since an AsyncTask runs at most once. Overlapping
        	// searches are not cancelled, so whichever finishes last fills the list.
        	new RetrieveSearchResultsTask(this).execute(url_str);
        }
	}

	@Override
	public void onClick(View view) {
		SearchWords();
	}
	
	public boolean onKey(View view, int keyCode, KeyEvent event){
		// Only the key-down of Enter runs a search, and returning true consumes it, while other
		// keys fall through to normal editing.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		        (keyCode == KeyEvent.KEYCODE_ENTER))
		{
		    SearchWords();
		    return true;
		}
		return false;
	}

	@Override
	public void onInit(int status) {
		Log.d("TTS Status:", "status: " + status);
		// The language is set only when initialisation succeeds, and on failure the status is only
		// logged.
		if (status == TextToSpeech.SUCCESS) {
			TTSEngine.setLanguage(Locale.US);
		}
	}

	@Override
	protected void onDestroy() {
		if (TTSEngine != null) {
			// Releases the speech engine created in onActivityResult.
			TTSEngine.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the touch-down starts the contact screen, so one tap opens one copy.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent int_contactus = new Intent(this,ContactUsActivity.class);
	    	startActivity(int_contactus);
		}
		// Returning true consumes every touch on the title, so the later move and up events do not
		// reach other handlers.
		return true;
	}
}
