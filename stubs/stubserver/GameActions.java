/* Part of the stand-in backend (see StubServer): the game area's actions. */
package stubserver;

class GameActions {
    static void register(StubServer s) {
    }
}
