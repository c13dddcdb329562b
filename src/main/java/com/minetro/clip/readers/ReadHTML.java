/*
 * Parses the selected local HTML file with the HTML parser, keeps the body without its script and
 * style elements, and returns the visible text. That text is discarded if Stop was pressed during
 * extraction.
 */
package com.minetro.clip.readers;

import android.util.Log;

import org.htmlparser.Parser;
import org.htmlparser.filters.NotFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.visitors.TextExtractingVisitor;

public class ReadHTML extends BaseReader {

	final private static String TAG = "ReadHTML";

	public ReadHTML(Reader parent){
		super(parent);

	}


	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected void onCancelled(Long result) {
		Log.d(TAG, "I have been alerted");
		super.onCancelled(result);
	}


	String getStringValue(Reader reader) throws Exception {
		 // The parser opens the path itself. A parse failure propagates to BaseReader, which logs
		 // it and speaks its error message.
		 Parser parser = new Parser(reader.getSelectedFile().getPath());
		 TextExtractingVisitor f = new TextExtractingVisitor();

		 NodeList nolist = parser.extractAllNodesThatMatch(new TagNameFilter(
		 "body"));

		 NotFilter noScrpt = new NotFilter(new TagNameFilter("script"));

		 // The filter is applied recursively, so script elements nested inside body are removed
		 // too.
		 nolist.keepAllNodesThatMatch(noScrpt, true);

		 NotFilter noStyle = new NotFilter(new TagNameFilter("style"));

		 nolist.keepAllNodesThatMatch(noStyle, true);

		 nolist.visitAllNodesWith(f);

		 String speak = f.getExtractedText();

		 if (!stopFlag) {
			 return speak;
		 }else{
			 return "";
		 }
	}


}
