/*
 * Holds one dictionary entry as an English word paired with its Urdu word, which the results list
 * displays and text-to-speech reads.
 */
package com.obnotor.uedlite;

public class UEDWord {
	private String EngWord;
	private String UrduWord;
	
	UEDWord(String eword, String uword){
		EngWord		= eword;
		UrduWord	= uword;
	}
	
	public void setEngWord(String eword) {
		EngWord = eword;
	}
	public String getEngWord() {
		return this.EngWord;
	}

	public void setUrduWord(String uword) { 
		UrduWord = uword;
	}
	public String getUrduWord() { 
		return this.UrduWord; 
	}
}
