/*
 * Handles the HTTP response that carries an announcement. On status 200 it reads the body, parses
 * it as JSON, and fills the shared AnnouncementSettings with the version, the message and action
 * texts for the device language, and the "play" value. It then writes those values to the game's
 * preferences and commits them. Any other status is only printed, so the settings and preferences
 * stay as they were.
 */
package app.announce;

import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.k4_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

import app.core.HexamaniaGame;

import app.image.ImagePool;

import app.App;

import app.settings.AnnouncementSettings;

import app.json.JsonParser;
import app.json.JsonValue;
import app.json.StreamUtils;

import app.net.ResponseInfo;

public final class AnnouncementLoader {
	public final AnnouncementSettings settings;
	public final ImagePool client;

	public AnnouncementLoader(AnnouncementSettings settings, ImagePool client) {
		this.settings = settings;
		this.client = client;
	}

	// response.s holds the HttpURLConnection, response.t its status info
	public final void handleResponse(k4_2 response) {
		if (((ResponseInfo) response.t).statusCode == 200) {
			String content;
			JsonParser parser = new JsonParser();
			InputStream inputStream;
			try {
				// If getInputStream throws, the error stream is read instead. That stream may be
				// null, which the next check covers.
				inputStream = ((HttpURLConnection) response.s).getInputStream();
			} catch (IOException e) {
				inputStream = ((HttpURLConnection) response.s).getErrorStream();
			}
			if (inputStream != null) {
				try {
					// A null stream and a failed read both leave content as an empty string, so
					// the parse below always gets a string.
					content = StreamUtils.readString(inputStream, ((HttpURLConnection) response.s).getContentLength());
				} catch (IOException e) {
					content = "";
				} finally {
					StreamUtils.closeQuietly(inputStream);
				}
			} else {
				content = "";
			}
			char[] chars = content.toCharArray();
			JsonValue json = parser.parse(chars, chars.length);
			JsonValue versionValue = json.getChild("v");
			// A body without "v" throws here, before any settings field or preference has been
			// changed.
			if (versionValue == null) {
				throw new IllegalArgumentException("Named value not found: v");
			}
			int version = versionValue.getInt();
			this.settings.version = version;
			String language = Locale.getDefault().getLanguage();
			// Only "ru" and "uk" have their own keys. Any other language, for example "de", falls
			// back to "en" and "en_act", while ANN_LANG below still stores "de".
			switch (language) {
				case "ru":
					this.settings.messageText = json.getString("ru");
					this.settings.actionText = json.getString("ru_act");
					break;
				case "uk":
					this.settings.messageText = json.getString("uk");
					this.settings.actionText = json.getString("uk_act");
					break;
				default:
					this.settings.messageText = json.getString("en");
					this.settings.actionText = json.getString("en_act");
					break;
			}
			App.instance.getClass();
			this.settings.playText = json.getString("play");
			int loadedVersion = this.settings.version;
			String message = (String) this.settings.messageText;
			String action = (String) this.settings.actionText;
			HexamaniaGame game = (HexamaniaGame) this.client.game;
			k4_2 prefsEditor = (k4_2) game.prefs.pendingEditor;
			prefsEditor.f();
			((SharedPreferences.Editor) prefsEditor.t).putInt("ANN_LOADED", loadedVersion);
			game.prefs.putString("ANN_MESSAGE", message);
			game.prefs.putString("ANN_ACTION", action);
			game.prefs.putString("ANN_URL", (String) this.settings.playText);
			game.prefs.putString("ANN_LANG", Locale.getDefault().getLanguage());
			game.prefs.commit();
		} else {
			// Non-200 statuses are printed and nothing else happens.
			System.out.println("responce code " + ((ResponseInfo) response.t).statusCode);
		}
	}
}
