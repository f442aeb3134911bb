package net.telvaza.common;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import riven.classpath.Json;

/**
 * Fills an object's fields from a Json object, each field from the member of the same name.
 * Members the object lacks are ignored, and fields the Json lacks keep their value. A field may be
 * a String, a number, a boolean, a Json (kept as it is), an object of a class with a no-arg
 * constructor (filled the same way) or an array of any of these.
 */
public final class Jsonifier {

	private Jsonifier() {
	}

	public static <T> T dejsonify(T obj, Json json) throws ReflectiveOperationException {
		// The walk climbs to Object, so inherited fields are filled too. A superclass field hidden
		// by a subclass field of the same name is set from the same member.
		for (Class<?> c = obj.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Static fields are skipped even when the Json has a matching member.
				if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				field.set(obj, value(field.getType(), json.get(field.getName())));
			}
		}
		return obj;
	}

	private static Object value(Class<?> type, Json json) throws ReflectiveOperationException {
		if (json.isNull()) {
			// A JSON null on a primitive field gives its zero or false, read from a fresh
			// one-element array, because field.set cannot store null into a primitive.
			return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
		}
		if (type == Json.class) {
			return json;
		} else if (type == String.class) {
			return json.asString();
		} else if (type == int.class || type == Integer.class) {
			return json.asInt();
		} else if (type == long.class || type == Long.class) {
			return json.asLong();
		} else if (type == double.class || type == Double.class) {
			return json.asDouble();
		} else if (type == boolean.class || type == Boolean.class) {
			return json.asBoolean();
		} else if (type.isArray()) {
			Json[] elements = json.asArray();
			Object array = Array.newInstance(type.getComponentType(), elements.length);
			for (int i = 0; i < elements.length; i++) {
				// Each element is converted by the component type, so nested arrays recurse level
				// by level.
				Array.set(array, i, value(type.getComponentType(), elements[i]));
			}
			return array;
		}
		// Any other type needs a no-arg constructor, or NoSuchMethodException propagates to the
		// caller.
		Constructor<?> ctor = type.getDeclaredConstructor();
		ctor.setAccessible(true);
		return dejsonify(ctor.newInstance(), json);
	}
}
