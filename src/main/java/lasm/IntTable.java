package lasm;

public class IntTable {
    public int[] values;

    public int get(int index) { return values[index]; }
}
