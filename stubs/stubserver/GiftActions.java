/* Part of the stand-in backend (see StubServer): the gift area's actions. */
package stubserver;

class GiftActions {
    static void register(StubServer s) {
    }
}
