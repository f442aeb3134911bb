/*
 * Stand-in for riven.classpath.Json, the JSON value that the library's SteamWebAPI and Jsonifier
 * read; the original is not served by any registry. Parsing is handed to Gson.
 */
package riven.classpath;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class Json {

	private final JsonElement element;

	private Json(JsonElement element) {
		this.element = element;
	}

	public static Json parse(String text) {
		return new Json(JsonParser.parseString(text));
	}

	public boolean has(String key) {
		return element.isJsonObject() && element.getAsJsonObject().has(key);
	}

	/** The member key of this object; throws if there is none. */
	public Json get(String key) {
		JsonElement member = element.getAsJsonObject().get(key);
		if (member == null) {
			throw new IllegalArgumentException("no member " + key);
		}
		return new Json(member);
	}

	public Json getObject(String key) {
		Json member = get(key);
		if (!member.element.isJsonObject()) {
			throw new IllegalArgumentException(key + " is not an object");
		}
		return member;
	}

	public String getString(String key) {
		return get(key).asString();
	}

	public int getInt(String key) {
		return get(key).asInt();
	}

	public boolean isNull() {
		return element.isJsonNull();
	}

	public String asString() {
		return element.getAsString();
	}

	public int asInt() {
		return element.getAsInt();
	}

	public long asLong() {
		return element.getAsLong();
	}

	public double asDouble() {
		return element.getAsDouble();
	}

	public boolean asBoolean() {
		return element.getAsBoolean();
	}

	public Json[] asArray() {
		JsonArray array = element.getAsJsonArray();
		Json[] ret = new Json[array.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = new Json(array.get(i));
		}
		return ret;
	}

	@Override
	public String toString() {
		return element.toString();
	}
}
