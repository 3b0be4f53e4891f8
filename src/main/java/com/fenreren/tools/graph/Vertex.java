package com.fenreren.tools.graph;

/**
 * @Role  Un sommet 
 * @Used_by  Noeud & Arc
 */

public abstract class Vertex {
	/* Index of the vertex */
	public int index;

	/* Index value of an unset vertex */
	public static final int NONE = -1;

	/* The vertex stores the payload object */
	public Object payload;

	/* The vertex stores the weight */
	public int weight;
	
	/**
	 * Marks the vertex as unset. Subclasses extend this, and the constructor calls it, so it runs
	 * before any subclass field initializer.
	 */
	public void reset() {
		this.index = NONE;
	}

	public boolean isUnset() {
		return this.index == NONE;
	}

	public String toString() {
		// Falls back to label() only when there is no payload.
		if (this.payload == null) return label();
		return this.payload.toString();
	}

	public String label() {
		return "unnamed";
	}

	public Vertex(){
		super();
		this.reset();
	}
	
	

}
