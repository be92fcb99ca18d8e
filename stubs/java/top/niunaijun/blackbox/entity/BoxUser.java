// Stand-in for a user of the BlackBox app container (top.niunaijun.blackbox), which no registry
// serves. Callers read only its id.
package top.niunaijun.blackbox.entity;

public class BoxUser {
    public final int id;

    public BoxUser(int id) {
        this.id = id;
    }
}
