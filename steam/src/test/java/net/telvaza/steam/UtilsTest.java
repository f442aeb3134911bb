/*
 * Unit tests of Utils conversions that need no Steam session: enum lookup by numeric value, flag
 * sets to bits and back, and IPv4 packing.
 */
package net.telvaza.steam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;

import net.telvaza.steam.friends.FriendFlags;

class UtilsTest {

	@Test
	void findMatchesTheSteamNumberNotTheOrdinal() {
		// find compares each constant's own number, not its ordinal. 4 matches no constant, so
		// null is returned.
		assertEquals(Result.OK, Utils.find(1, Result.values()));
		assertEquals(Result.FileNotFound, Utils.find(9, Result.values()));
		assertNull(Utils.find(4, Result.values()));
	}

	@Test
	void flagsConvertBothWays() {
		EnumSet<FriendFlags> flags = EnumSet.of(FriendFlags.FlagImmediate, FriendFlags.FlagBlocked);
		// The bits are the OR of the two flags' values, expected to be 0x005.
		int bits = Utils.toIntFlags(flags);
		assertEquals(0x005, bits);
		EnumSet<FriendFlags> back = Utils.fromFlags(bits, FriendFlags.class, FriendFlags.values());
		// FlagAll overlaps every bit, so it comes back beside the two that were set.
		assertEquals(EnumSet.of(FriendFlags.FlagImmediate, FriendFlags.FlagBlocked, FriendFlags.FlagAll), back);
	}

	@Test
	void ipv4PacksMostSignificantOctetFirst() throws Exception {
		Inet4Address address = (Inet4Address) InetAddress.getByName("192.168.1.200");
		int packed = Utils.fromInetAddress(address);
		// The octets 192, 168, 1 and 200 are 0xC0, 0xA8, 0x01 and 0xC8, packed with the first in
		// the top byte. Because the top bit is set, the int is negative; toInetAddress reverses
		// it.
		assertEquals(0xC0A801C8, packed);
		assertEquals(address, Utils.toInetAddress(packed));
	}
}
