/* Part of the stand-in backend (see StubServer): the user area's actions. */
package stubserver;

class UserActions {
    static void register(StubServer s) {
    }
}
