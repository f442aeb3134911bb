/*
 * Converts between ints and enum constants, between int bit masks and EnumSets, and between IPv4
 * addresses and an int holding their octets in big-endian order.
 */
package net.telvaza.steam;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.EnumSet;

class Utils {
	
	private Utils() {
	}

	/**
	 * Returns the first constant whose value equals n, or null if none does.
	 */
	public static <T extends Enum<T> & IntEnum> T find(int n, T[] values) {
		for (T o : values) {
			if (o.getValue() == n) {
				return o;
			}
		}
		return null;
	}
	
	public static <T extends Enum<T> & FlagsEnum> EnumSet<T> fromFlags(int f, Class<T> clazz, T[] values) {
		EnumSet<T> ret = EnumSet.noneOf(clazz);
		for (T t : values) {
			// Any shared bit adds the constant, so a multi-bit value matches on partial overlap.
			if ((t.getValue() & f) != 0) {
				ret.add(t);
			}
		}
		return ret;		
	}

	public static <T extends Enum<T> & FlagsEnum> int toIntFlags(EnumSet<T> flags) {
		int flags_ = 0;
		for (T f : flags) {
			flags_ |= f.getValue();
		}
		return flags_;
	}
	
	/**
	 * The first octet comes from the top eight bits, so 0xC0A80001 becomes 192.168.0.1.
	 */
	public static Inet4Address toInetAddress(int ip) throws UnknownHostException {
		return (Inet4Address) InetAddress.getByAddress(new byte [] {
			(byte) (ip >> 24),
			(byte) (ip >> 16),
			(byte) (ip >> 8),
			(byte) (ip)
		});
	}

	public static int fromInetAddress(Inet4Address addr) {
		byte [] ip = addr.getAddress();
		// Mask each byte so negative (signed) octets don't sign-extend into higher bits
		return ((ip[0] & 0xFF) << 24) | ((ip[1] & 0xFF) << 16) | ((ip[2] & 0xFF) << 8) | (ip[3] & 0xFF);
	}

}
