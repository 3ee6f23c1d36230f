/*
 * Checks the language bundles: each menu language loads a bundle with exactly the English keys and
 * its own language name, every key literal passed to getResourceString in the main sources exists
 * in the English bundle, and non-ASCII labels load intact. The language is set back to English
 * after each test because AnzeigeMaster is shared.
 */
package org.belrerio.setpp.anzeige.ressource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LanguageBundlesTest {

	@AfterEach
	void backToEnglish() throws Exception {
		TestMaster.get().setLanguage("english");
	}

	@Test
	void everyMenuLanguageLoadsABundleWithTheEnglishKeys() throws Exception {
		AnzeigeMaster master = TestMaster.get();
		ResourceBundle english = ResourceBundle.getBundle("languages.english_pp");
		for (String language : MainConstants.LANGUAGES) {
			master.setLanguage(language);
			ResourceBundle bundle = master.getResourceBundle();
			// The key sets must match exactly, so a key missing from or added to any language
			// fails, with the language as message.
			assertEquals(english.keySet(), bundle.keySet(), language);
			if (!language.equals("english")) {
				// A general.language value differing from the English one shows that a real
				// translation was loaded rather than the English text.
				assertNotEquals(english.getString("general.language"), bundle.getString("general.language"), language);
			}
		}
	}

	@Test
	void everyKeyTheProgramReadsIsInTheBundles() throws Exception {
		ResourceBundle english = ResourceBundle.getBundle("languages.english_pp");
		// the key may stand on the line after getResourceString(
		Pattern read = Pattern.compile("getResourceString\\(\\s*\"([^\"]+)\"");
		List<Path> sources;
		// Needs the basedir system property pointing at the project root.
		try (Stream<Path> files = Files.walk(Path.of(System.getProperty("basedir"), "src/main/java"))) {
			sources = files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
		}
		for (Path source : sources) {
			Matcher m = read.matcher(Files.readString(source));
			while (m.find()) {
				assertTrue(english.containsKey(m.group(1)), m.group(1) + " in " + source.getFileName());
			}
		}
	}

	@Test
	void nonAsciiLabelsAreReadAsUtf8() throws Exception {
		AnzeigeMaster master = TestMaster.get();
		master.setLanguage("deutsch");
		// The ß and the Chinese and Cyrillic texts match only when the bundle files are read as
		// UTF-8.
		assertEquals("Schließen", AnzeigeResource.getResourceString("general.close"));
		master.setLanguage("\u4e2d\u6587");
		assertEquals("语言", AnzeigeResource.getResourceString("general.language"));
		master.setLanguage("c\u0440\u043f\u0441\u043a\u0438");
		assertEquals("Језик", AnzeigeResource.getResourceString("general.language"));
	}
}
