/* Part of the stand-in backend (see StubServer): the promotion area's actions. */
package stubserver;

class PromotionActions {
    static void register(StubServer s) {
    }
}
