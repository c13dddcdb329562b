/*
 * Tests reading files through the folder button. The helpers write plain, zipped, PDF and
 * spreadsheet files into one temporary folder. read launches the reader with a ready engine,
 * chooseAndRead picks the file in the list and taps Read, and spokenAfter gathers what the engine
 * then says. Several tests also scan /proc/self/fd to check that no file in the folder is left
 * open after reading. The list test blocks AsyncTask's serial executor with a latch so that the
 * folder tap happens before the scan has run.
 */
package com.minetro.clip;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FileReadersTest extends ClipTest {

	/**
	 * Static and created on first use, so every file from every test in this run lands in the same
	 * folder.
	 */
	private static File dir;

	private static File dir() throws Exception {
		if (dir == null) {
			dir = Files.createTempDirectory("clipfiles").toFile();
			dir.deleteOnExit();
		}
		return dir;
	}

	private static File file(String name) throws Exception {
		File file = new File(dir(), name);
		// Registered after the folder, and deleteOnExit deletes in reverse order of registration,
		// so the file goes first and the folder is empty when its own turn comes.
		file.deleteOnExit();
		return file;
	}

	private static File write(String name, String text) throws Exception {
		File file = file(name);
		Files.write(file.toPath(), text.getBytes(UTF_8));
		return file;
	}

	/** A zip whose first entry, stored, is the mimetype, as OpenDocument and EPUB want. */
	private static File zip(String name, String mimetype, String... entries) throws Exception {
		File file = file(name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			// A STORED entry must have its size and CRC set before putNextEntry, or
			// ZipOutputStream rejects it. That is why the CRC is computed over the same bytes that
			// are written next.
			ZipEntry first = new ZipEntry("mimetype");
			first.setMethod(ZipEntry.STORED);
			// The char count equals the byte count only because the mimetypes passed in are ASCII.
			first.setSize(mimetype.length());
			CRC32 crc = new CRC32();
			crc.update(mimetype.getBytes(UTF_8));
			first.setCrc(crc.getValue());
			out.putNextEntry(first);
			out.write(mimetype.getBytes(UTF_8));
			// entries are read as name/content pairs, so an odd count fails on the missing
			// content. ("content.xml", "<...>") gives one entry after mimetype.
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new ZipEntry(entries[i]));
				out.write(entries[i + 1].getBytes(UTF_8));
			}
		}
		return file;
	}

	private AlertDialog openFileList() throws Exception {
		// Waiting before the tap and again after it means the dialog is built from a finished
		// scan.
		waitFor(clip::isFilesLoaded);
		click(R.id.folder);
		waitFor(clip::isFilesLoaded);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks the file in the folder button's list and taps Read. */
	private int chooseAndRead(File file) throws Exception {
		AlertDialog list = openFileList();
		// The items are absolute paths. A file missing from the list gives index -1, and the click
		// then fails.
		shadowOf(list).clickOnItem(Arrays.asList(shadowOf(list).getItems()).indexOf(file.getAbsolutePath()));
		// The count is taken before Read is tapped, so spokenAfter returns only what this file
		// produced.
		int before = spoken().size();
		list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return before;
	}

	/** The files under these folders that this process still holds open. */
	private static List<String> openIn(File... dirs) throws IOException {
		List<String> open = new ArrayList<>();
		// On Linux each entry here is a symlink to whatever that descriptor holds open.
		try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path descriptor : descriptors) {
				try {
					String target = Files.readSymbolicLink(descriptor).toString();
					for (File dir : dirs) {
						// The trailing slash stops a sibling folder whose name merely begins the
						// same from matching.
						if (target.startsWith(dir.getPath() + "/")) {
							open.add(target);
						}
					}
				} catch (IOException closedMeanwhile) {
					// the descriptor was closed while listing
				}
			}
		}
		return open;
	}

	private String read(File file) throws Exception {
		launchAndStart();
		return spokenAfter(chooseAndRead(file));
	}

	@Test
	public void theFileListWaitsForTheScanThenListsEachFileOnceByName() throws Exception {
		// The lowercase a and uppercase B test a case-insensitive order: by plain char order "B-…"
		// would come before "a-…", but the list must show a before B. The folder name keeps both
		// names unique.
		File lower = write("a-" + dir().getName() + ".pdf", "a");
		File upper = write("B-" + dir().getName() + ".txt", "b");
		CountDownLatch scanMayStart = new CountDownLatch(1);
		// The task holds the serial executor until the latch opens, so work the launch queues
		// behind it cannot run yet and the folder tap meets an unfinished scan.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				scanMayStart.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		launch();
		click(R.id.folder);
		assertEquals("Please wait searching for candidate files. Should not be that much longer...",
				ShadowToast.getTextOfLatestToast());
		scanMayStart.countDown();

		AlertDialog list = openFileList();
		List<CharSequence> items = Arrays.asList(shadowOf(list).getItems());
		int a = items.indexOf(lower.getAbsolutePath());
		int b = items.indexOf(upper.getAbsolutePath());
		assertTrue(a >= 0 && b > a);
		// The list has been built after two scans, at launch and in openFileList, yet the path
		// must still appear exactly once.
		assertEquals(a, items.lastIndexOf(lower.getAbsolutePath()));
		// Neighbouring file names must compare in ascending order once lowercased.
		for (int i = 1; i < items.size(); i++) {
			String previous = new File(items.get(i - 1).toString()).getName().toLowerCase();
			assertTrue(previous.compareTo(new File(items.get(i).toString()).getName().toLowerCase()) <= 0);
		}
		shadowOf(list).clickOnItem(b);
		// Tapping an item shows its full path in a toast.
		assertEquals(upper.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readsATextFile() throws Exception {
		// The newline is spoken as a space, the run of four dots as one, and the chunk ends with a
		// space.
		assertEquals("plain text file. end ", read(write("notes.txt", "plain text\nfile.... end")));
	}

	@Test
	public void readsTheChosenPagesOfAPdf() throws Exception {
		File pdf = file("book.pdf");
		PDDocument doc = new PDDocument();
		for (String word : new String[] { "alpha", "bravo", "charlie", "delta" }) {
			PDPage page = new PDPage();
			doc.addPage(page);
			PDPageContentStream text = new PDPageContentStream(doc, page);
			text.beginText();
			text.setFont(PDType1Font.HELVETICA, 12);
			text.moveTextPositionByAmount(100, 700);
			text.drawString(word);
			text.endText();
			text.close();
		}
		doc.save(pdf);
		doc.close();

		launchAndStart();
		// Each pair gives the first and last page texts typed into the page dialog.
		String[][] ranges = { { "2", "3" }, { "x", "1" } };
		String[] said = new String[2];
		for (int i = 0; i < 2; i++) {
			int before = chooseAndRead(pdf);
			AlertDialog pages = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) pages.findViewById(R.id.fp)).setText(ranges[i][0]);
			((EditText) pages.findViewById(R.id.lp)).setText(ranges[i][1]);
			pages.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			said[i] = spokenAfter(before);
		}
		// A bad start keeps 2, and an end before it reads the start page alone.
		assertEquals(Arrays.asList("bravo charlie ", "bravo "), Arrays.asList(said));
		// Neither the test folder nor the app's temp-file folder may still be held open after both
		// PDF reads.
		assertEquals(Arrays.asList(), openIn(dir(), clip.getTempFilesDir()));
	}

	@Test
	public void readsTheBodyOfHtmlFilesWithoutScriptOrStyle() throws Exception {
		for (String name : new String[] { "page.html", "page.htm" }) {
			// The same markup is read under both extensions; the title sits in head and must not
			// be spoken either.
			String said = read(write(name, "<html><head><title>Head</title><style>p{}</style></head><body>"
					+ "<p>Shown</p><script>var hidden = 1;</script><style>.hidden{}</style><p>words</p></body></html>"));
			assertTrue(said, said.contains("Shown") && said.contains("words"));
			assertFalse(said, said.contains("hidden") || said.contains("Head"));
		}
	}

	@Test
	public void readsOpenDocumentFiles() throws Exception {
		// Each pair is a file extension and the mimetype suffix. content.xml holds a single
		// paragraph naming the kind.
		String[][] kinds = { { "odt", "text" }, { "ods", "spreadsheet" }, { "odp", "presentation" } };
		for (String[] kind : kinds) {
			File file = zip("office." + kind[0], "application/vnd.oasis.opendocument." + kind[1],
					"content.xml", "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
							+ " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text>"
							+ "<text:p>open " + kind[1] + "</text:p></office:text></office:body></office:document-content>");
			String said = read(file);
			assertTrue(said, said.contains("open " + kind[1]));
			// Checked for each kind, so each of the three readers must close its zip.
			assertEquals(Arrays.asList(), openIn(dir()));
		}
	}

	@Test
	public void readsAnEpubBook() throws Exception {
		// container.xml points at content.opf, whose spine lists the one chapter whose text is
		// expected.
		File book = zip("story.epub", "application/epub+zip",
				"META-INF/container.xml", "<container xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\" version=\"1.0\">"
						+ "<rootfiles><rootfile full-path=\"content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>",
				"content.opf", "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\"><manifest>"
						+ "<item id=\"c1\" href=\"chapter.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
						+ "<spine><itemref idref=\"c1\"/></spine></package>",
				"chapter.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>Once upon a time</p></body></html>");
		String said = read(book);
		assertTrue(said, said.contains("Once upon a time"));
	}

	@Test
	public void readsAnOfficeSpreadsheet() throws Exception {
		File xls = file("sheet.xls");
		// try-with-resources closes the workbook and the stream, so the file is complete before
		// the reader opens it.
		try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
			book.createSheet("numbers").createRow(0).createCell(0).setCellValue("forty two");
			book.write(out);
		}
		String said = read(xls);
		assertTrue(said, said.contains("forty two"));
	}

	@Test
	public void aFileThatCannotBeParsedIsReportedAloud() throws Exception {
		// A .doc file whose bytes are not a Word document makes the reader speak its error text
		// instead.
		assertEquals("Error reading file if you want send me your file with description will try to fix it. ",
				read(write("broken.doc", "not a word document")));
	}
}
