/*
 * Runs the punish command end to end through StandInProxy, which loads Peelocity and prints, as
 * text, all that the players see. Before each test a fresh proxy is built with Alice and Erin
 * holding pee.punish and Bob and Carol without it. Each test feeds lines through run and compares
 * the captured output. Menus are worked by clicking slot numbers, typing into the anvil and
 * closing. aliceMenu lets a test put items into the open inventory to see how the click handlers
 * treat slots that have no meaning.
 */
package com.drarivia.peelocity.moderation;

import com.velocitypowered.proxy.StandInProxy;
import dev.simplix.protocolize.api.inventory.Inventory;
import dev.simplix.protocolize.api.item.ItemStack;
import dev.simplix.protocolize.data.ItemType;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each job as the stand-in proxy runs it: Peelocity loaded, lines typed by players.
 */
class PunishingTest {
    /**
     * The opening menu as the proxy prints it: the title, then slot=name pairs for the three
     * choices.
     */
    private static final String FIRST_MENU = "Alice sees \"What would you like to do with Bob\": 2=Mute, 4=Ban, 6=Kick\n";
    /**
     * Printed only when a click handler cancels a click on slot 0.
     */
    private static final String CANCELLED = "Alice's click on slot 0 was cancelled\n";

    /**
     * The same buffer serves the proxy for the whole test; run resets it first, so each call
     * returns only what its own lines printed.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInProxy proxy;

    @BeforeEach
    void load() throws ReflectiveOperationException {
        // Names come before the colon and permissions after it. Erin also holds pee.punish, so
        // Alice's suggestions leave her out.
        proxy = new StandInProxy(new PrintStream(output, true), "Alice:pee.punish", "Bob", "Carol", "Erin:pee.punish");
    }

    /**
     * Carries out the lines and gives what was written meanwhile.
     */
    private String run(String... lines) {
        output.reset();
        for (String line : lines) proxy.handle(line);
        return output.toString();
    }

    private Inventory aliceMenu() {
        // The cast gives access to open(), which throws IllegalStateException if Alice has nothing
        // open.
        return ((StandInProxy.OnlinePlayer) proxy.getPlayer("Alice").get()).open();
    }

    @Test
    void loadsThePunishCommandForHoldersOfThePermission() {
        // Bob lacks pee.punish, so the proxy answers as if the command did not exist.
        assertEquals("Bob receives: Unknown command.\n", run("Bob /punish Carol"));
        assertEquals(FIRST_MENU, run("Alice /punish Bob"));
    }

    @Test
    void suggestsOthersWithoutThePermission() {
        assertEquals("Alice gets suggestions: [Bob, Carol]\n", run("Alice tab /punish"));
        assertEquals("Bob gets suggestions: []\n", run("Bob tab /punish"));
    }

    @Test
    void refusesMissingExtraAndUnknownPlayers() {
        String missing = "Alice receives: You need to provide a player to punish!\n";
        // Giving no name and giving two names produce the same message, so exactly one name is
        // needed.
        assertEquals(missing + missing, run("Alice /punish", "Alice /punish Bob Carol"));
        assertEquals("Alice receives: The player Zed was not found!\n", run("Alice /punish Zed"));
    }

    @Test
    void kicksWithTheReason() {
        // Slot 6 picks Kick, typing fills the anvil's result slot, and clicking slot 2 takes that
        // text as the reason.
        assertTrue(run("Alice /punish Bob", "Alice click 6", "Alice type Griefing", "Alice click 2")
                .endsWith("Bob is disconnected: You were kicked off the server!\nReason: Griefing\nFor further questions, join our Discord\n"));
        // The disconnect removes Bob from the proxy's players.
        assertTrue(proxy.getPlayer("Bob").isEmpty());
        // Empty output shows that an inventory was still open and that closing it after the kick
        // opens no menu again.
        assertEquals("", run("Alice close"));
    }

    @Test
    void bansForTheChosenTimeOrPermanently() {
        // In the ban time menu, slot 3 gives 2 Weeks and slot 8 gives a permanent ban.
        assertTrue(run("Alice /punish Bob", "Alice click 4", "Alice type Spam", "Alice click 2", "Alice click 3")
                .contains("Bob is disconnected: You got banned from server server!\nTime: 2 Weeks\nReason: Spam\n"));
        assertTrue(run("Alice /punish Carol", "Alice click 4", "Alice type Spam", "Alice click 2", "Alice click 8")
                .contains("Carol is disconnected: You got banned from server server!\nTime: Permanent\nReason: Spam\n"));
    }

    @Test
    void mutesWithoutDisconnecting() {
        run("Alice /punish Bob", "Alice click 2", "Alice type Swearing", "Alice click 2");
        // Slot 9 is not part of the time menu; the block planted there checks that clicking it
        // neither cancels nor mutes.
        aliceMenu().item(9, new ItemStack(ItemType.BLACK_CONCRETE));
        assertEquals("", run("Alice click 9"));
        // In the mute time menu slot 8 is one month, whereas in the ban time menu it is Permanent.
        assertTrue(run("Alice click 8")
                .endsWith("Bob receives: You got muted for 1 Month!\nReason: Swearing\nFor further questions, join our Discord\n"));
        // A mute only sends a message, so Bob stays online.
        assertTrue(proxy.getPlayer("Bob").isPresent());
        assertEquals("", run("Alice close"));
    }

    @Test
    void ignoresEmptySlotsAndCancelsOtherClicks() {
        run("Alice /punish Bob");
        // A click on an empty slot is neither cancelled nor acted on.
        assertEquals("", run("Alice click 0"));
        aliceMenu().item(0, new ItemStack(ItemType.BLACK_CONCRETE));
        // Once filled, the same slot on the first menu is cancelled, which keeps items from being
        // taken.
        assertEquals(CANCELLED, run("Alice click 0"));
        run("Alice click 4");
        // The reason anvil cancels a click on slot 0 as well.
        assertEquals(CANCELLED, run("Alice click 0"));
        run("Alice type Spam", "Alice click 2");
        // In the time menu slot 9 does nothing, whether empty or filled, and no ban follows.
        assertEquals("", run("Alice click 9"));
        aliceMenu().item(9, new ItemStack(ItemType.BLACK_CONCRETE));
        assertEquals("", run("Alice click 9"));
        assertTrue(proxy.getPlayer("Bob").isPresent());
    }

    @Test
    void closingAMenuReopensIt() {
        run("Alice /punish Bob");
        // Closing the first menu opens it again, so a player cannot leave it halfway through.
        assertEquals(FIRST_MENU, run("Alice close"));
        run("Alice click 4");
        // Closing the reason anvil reopens it, and closing the time menu at 207 reopens that one
        // too.
        assertTrue(run("Alice close").startsWith("Alice sees \"Please give a reason for the ban!\""));
        run("Alice type Spam", "Alice click 2");
        assertTrue(run("Alice close").startsWith("Alice sees \"Choose the time for the ban!\""));
        run("Alice click 3");
        // Once the ban is done, closing opens nothing.
        assertEquals("", run("Alice close"));
    }
}
