/*
 * Holds a loaded map and answers queries about it. The maps are filled by MapFileLoader through
 * putInputUnit, putSymbol and addSection, and groups is assigned after the visit. Name lists,
 * section symbols, per-key symbol arrays and block-to-group lookups are cached on first use and
 * never cleared, so all filling must finish before the first query. addMatching and
 * addSymbolClosure build a graph forward from selected symbols along the symbols their blocks
 * reference. findAccessPaths walks backward from one symbol through the symbols whose blocks
 * reference it.
 */
package com.fenreren.linker.map;

import com.fenreren.linker.address.Address;
import com.fenreren.tools.graph.IGraph;
import com.common.util.NodeMap;
import com.common.util.ObjectList;
import com.fenreren.tools.graph.Graph;
import com.fenreren.tools.graph.GraphNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Implementation of the {@link IMapFile} and {@link IMemoryMap} interfaces.
 */
public class MapFile
    implements IMapFile, IMemoryMap
{
    public static final String SECTION_PREFIX = "SECTION_";

    public static final String SECTION_KEY = "section=";
    public static final String INPUT_UNIT_KEY = "inputUnit=";
    public static final String RANGE_KEY = "range=";

    /**
     * Input unit id to input unit name, as given by inputUnit elements.
     */
    private Map inputUnitNames = new HashMap();
    private Map symbolsByName = new HashMap();
    private Map sectionsByName = new HashMap();
    /**
     * Group or reloc name to the symbol array built by getSymbols(String).
     */
    private Map symbolsByKey = new HashMap();
    /**
     * Memo for getGroup, from block to the group that lists it.
     */
    private Map groupByBlock = new HashMap();
    public Properties properties = new Properties();

    /**
     * Assigned by the loader after parsing; the loops below read it without a null check.
     */
    public BlockGroup[] groups;
    private Symbol[] cachedSymbols;
    /**
     * Built by getSymbolNames on first call and then reused as is.
     */
    private String[] symbolNameCache;
    private String[] sectionNameCache;
    /**
     * Synthesized section symbols, built once by getSectionSymbols.
     */
    private Symbol[] blockSymbols;

    void putInputUnit(String id, String name)
    {
        inputUnitNames.put(id, name);
    }

    void putSymbol(String name, Symbol symbol)
    {
        symbolsByName.put(name, symbol);
    }

    /**
     * Adds symbol to graph and, when recursive, depth-first adds every symbol its block
     * references, with an edge from the symbol to each one. For example, if A's block references B
     * and B's references A, then A is added, B is added, and the call for A returns at once.
     */
    void addSymbolClosure(ISymbol symbol, Graph graph, boolean recursive)
    {
        GraphNode node, succ;
        IBlock block;
        ISymbol[] refs;
        Symbol ref;
        int index;

        // Stopping at a node already present ends cycles; the node is added before recursing so
        // that a cycle finds it.
        if (graph.findNode(symbol) != null)
        {
            return;
        }

        node = graph.addNode(symbol);

        if (recursive)
        {
            block = symbol.getBlock();

            if (block == null)
            {
                return;
            }

            refs = block.getReferencedSymbols();

            index = refs.length;

            while (--index >= 0)
            {
                // The cast requires referenced symbols to be Symbol instances.
                ref = (Symbol) refs[index];

                addSymbolClosure(ref, graph, recursive);

                // The node is fetched after recursion because the recursive call may have returned
                // early for a symbol already in the graph.
                succ = graph.findNode(ref);

                node.addSuccessor(succ);
            }
        }
    }

    /**
     * The key's prefix picks what its regular expression is matched against: "range=" section
     * names, "inputUnit=" input unit names, "section=" block names, and anything else symbol
     * names. matches() tests the whole string, so "section=text.*" selects a block named "text1"
     * but not "mytext".
     */
    void addMatching(String key, Graph graph, boolean recursive)
    {
        ISymbol[] symbols;
        String[] strings;
        Pattern pattern;

        if (key.startsWith(RANGE_KEY))
        {
            pattern = Pattern.compile(key.substring(RANGE_KEY.length()));

            strings = getSectionNames();

            for (int i = 0; i < strings.length; i++)
            {
                if (pattern.matcher(strings[i]).matches())
                {
                    // For a matched section name, symbols come from the groups whose name or reloc
                    // name equals it.
                    symbols = getSymbols(strings[i]);

                    for (int k = 0; k < symbols.length; k++)
                    {
                        addSymbolClosure(symbols[k], graph, recursive);
                    }
                }
            }
        }
        else if (key.startsWith(INPUT_UNIT_KEY))
        {
            key = key.substring(INPUT_UNIT_KEY.length());

            pattern = Pattern.compile(key);

            symbols = getSymbols();

            for (int i = 0; i < symbols.length; i++)
            {
                key = symbols[i].getInputUnit();

                if ((key != null) && pattern.matcher(key).matches())
                {
                    addSymbolClosure(symbols[i], graph, recursive);
                }
            }

            // Section symbols are scanned too, so blocks with no named symbol can still be
            // selected.
            symbols = getSectionSymbols();

            for (int i = 0; i < symbols.length; i++)
            {
                key = symbols[i].getInputUnit();

                if ((key != null) && pattern.matcher(key).matches())
                {
                    addSymbolClosure(symbols[i], graph, recursive);
                }
            }
        }
        else if (key.startsWith(SECTION_KEY))
        {
            IBlock block;

            key = key.substring(SECTION_KEY.length());

            pattern = Pattern.compile(key);

            symbols = getSymbols();

            for (int i = 0; i < symbols.length; i++)
            {
                block = symbols[i].getBlock();

                if ((block != null) &&
                    pattern.matcher(block.getName()).matches())
                {
                    addSymbolClosure(symbols[i], graph, recursive);
                }
            }

            symbols = getSectionSymbols();

            for (int i = 0; i < symbols.length; i++)
            {
                block = symbols[i].getBlock();

                // Section symbols are always built with a block, so this loop needs no null check.
                if (pattern.matcher(block.getName()).matches())
                {
                    addSymbolClosure(symbols[i], graph, recursive);
                }
            }
        }
        else
        {
            // With no known prefix, the whole key is a regular expression over symbol names.
            strings = getSymbolNames();

            pattern = Pattern.compile(key);

            for (int i = 0; i < strings.length; i++)
            {
                if (pattern.matcher(strings[i]).matches())
                {
                    addSymbolClosure(getSymbol(strings[i]), graph, recursive);
                }
            }
        }
    }

    /**
     * Returns the symbols through which the named symbol is reached, with edges from each symbol
     * to a symbol that references it. An unknown name yields an empty graph. The LinkedHashMap
     * keeps flags in visiting order, which sets the order in which retainMarked adds nodes.
     */
    @Override
    public IGraph findAccessPaths(String virtualName, boolean strictly)
    {
        ISymbol root;
        Map flags;
        Graph graph;

        root = getSymbol(virtualName);

        graph = new Graph();

        if (root != null)
        {
            flags = new LinkedHashMap();

            canReach(root, graph, flags, strictly);

            graph = retainMarked(graph, flags);
        }

        return graph;
    }

    public IGraph findAccessPaths(ISymbol symbol, boolean strictly)
    {
        return findAccessPaths(symbol.getName(), strictly);
    }

    /**
     * Copies only symbols whose flag is enabled into a new graph, in flag insertion order.
     * restrictEdges runs only after every marked node exists.
     */
    private Graph retainMarked(Graph graph, Map flags)
    {
        Graph marked = new Graph();
        ISymbol symbol;
        Flag flag;

        for (Iterator iterator = flags.keySet().iterator(); iterator.hasNext();)
        {
            symbol = (ISymbol) iterator.next();

            flag = (Flag) flags.get(symbol);

            if (flag.enabled)
            {
                marked.addNode(symbol);
            }
        }

        graph.restrictEdges(marked);

        return marked;
    }

    /**
     * Tells whether symbol leads back to a root, a symbol no block references. It recurses into
     * each symbol whose block references this one and adds an edge to that referencer when it
     * leads to a root. For example, if A references B and B references C, canReach(C) reaches B, B
     * reaches A, and A is unreferenced, so all three are enabled with edges C to B and B to A.
     * With strictly set, the first referencer that succeeds ends the search, so one path is kept.
     */
    private boolean canReach(ISymbol symbol, Graph graph, Map symbolFlags,
        boolean strictly)
    {
        GraphNode node;
        ISymbol[] refs;
        ISymbol[] symbols;
        IBlock block;
        boolean found;
        boolean reached;
        boolean unreferenced;
        Flag flag;

        if (graph.findNode(symbol) != null)
        {
            // A revisited symbol answers with its flag as it stands. A symbol still on the
            // recursion path has not yet had its flag set at the end.
            flag = (Flag) symbolFlags.get(symbol);

            return flag.enabled;
        }

        node = graph.addNode(symbol);

        flag = new Flag();

        symbolFlags.put(symbol, flag);

        found = false;

        reached = false;

        // A symbol that no other symbol references is a root
        unreferenced = true;

        symbols = getSymbols();

        for (int i = 0; i < symbols.length; i++)
        {
            // found is reset for each candidate referencer.
            found = false;

            block = symbols[i].getBlock();

            if (block == null)
            {
                continue;
            }

            refs = block.getReferencedSymbols();

            for (int k = 0; k < refs.length; k++)
            {
                if (refs[k] == symbol)
                {
                    unreferenced = false;

                    found = canReach(symbols[i], graph, symbolFlags, strictly);

                    if (found)
                    {
                        node.addSuccessor(graph.findNode(symbols[i]));
                    }

                    if (found && strictly)
                    {
                        flag.enabled = true;

                        return true;
                    }

                    reached |= found;

                    // One match per referencing block is enough; repeated references in the same
                    // block add no further edge.
                    break;
                }
            }
        }

        // An unreferenced symbol counts as reached by itself.
        reached = unreferenced || reached;

        flag.enabled = reached;

        return reached;
    }

    /**
     * Synthesizes a symbol for each group block that no named symbol points to, named SECTION_
     * plus the block name. For example, a block "text2" becomes "SECTION_text2". Its address is
     * the block's reloc address and its input unit the block's own.
     */
    private ISymbol[] getSectionSymbols()
    {
        if (blockSymbols != null)
        {
            return blockSymbols;
        }

        List tmp = new ArrayList();

        ISymbol[] symbols = getSymbols();
        Block block;
        BlockGroup[] groups = this.groups;

        for (int i = 0; i < groups.length; i++)
        {
            IBlock[] blocks = groups[i].getBlocks();

            for (int k = 0, length = blocks.length; k < length; k++)
            {
                IBlock groupBlock = blocks[k];
                int l;

                // Scans every named symbol for this block; l ends below 0 only when none has it.
                for (l = symbols.length; --l >= 0;)
                {
                    if (symbols[l].getBlock() == groupBlock)
                    {
                        break;
                    }
                }

                if (l < 0)
                {
                    block = (Block) groupBlock;

                    tmp.add(new Symbol(
                        SECTION_PREFIX + block.getName(),
                        block.getInputUnit(),
                        block.getRelocRef(),
                        block));
                }
            }
        }

        blockSymbols = (Symbol[]) tmp.toArray(new Symbol[tmp.size()]);

        return blockSymbols;
    }

    /**
     * Adds to refs every named symbol whose block is already the block of some symbol in refs, so
     * symbols sharing a block come along together. Section symbols are not added here.
     */
    void retainReferencedBlocks(Graph refs)
    {
        ISymbol symbol;
        NodeMap refsuniq = new NodeMap();
        GraphNode[] nodes = refs.nodes;
        int length;
        IBlock block;
        Object blockBis;
        ISymbol[] symbols;

        for (length = refs.lastIndex + 1; --length >= 0;)
        {
            // Graph nodes from 0 to lastIndex must hold Symbol values for this cast.
            symbol = (Symbol) nodes[length].value;

            block = symbol.getBlock();

            if (block != null)
            {
                refsuniq.put(block, block);
            }
        }

        symbols = getSymbols();

        for (int i = 0, l = symbols.length; i < l; i++)
        {
            block = symbols[i].getBlock();

            if (block == null)
            {
                continue;
            }

            blockBis = refsuniq.get(block);

            if (blockBis != null)
            {
                if (refs.findNode(symbols[i]) == null)
                {
                    refs.addNode(symbols[i]);
                }
            }
        }
    }

    void addSection(String name, Address address, int sectionSize)
    {
        // A later section with the same name replaces the earlier one. Sections must be added
        // before getSectionNames first runs, since that list is cached.
        sectionsByName.put(name, new Section(name, address, sectionSize));
    }

    @Override
    public IRange getSection(String sectionName)
    {
        return (IRange) sectionsByName.get(sectionName);
    }

    /**
     * Scans all groups on the first request for a block and memoizes the hit. A block listed in no
     * group returns null and is scanned again on each call.
     */
    public BlockGroup getGroup(IBlock block)
    {
        Object o = groupByBlock.get(block);

        if (o == null)
        {
            BlockGroup[] groups = this.groups;

            for (int i = 0, size = groups.length; i < size; ++i)
            {
                BlockGroup group = groups[i];
                IBlock[] blocks = group.getBlocks();

                for (int j = 0, s = blocks.length; j < s; ++j)
                {
                    if (blocks[j] == block)
                    {
                        groupByBlock.put(block, o = group);

                        return group;
                    }
                }
            }
        }

        return (BlockGroup) o;
    }

    /**
     * Collects the symbols referenced by blocks of the groups whose name or reloc name equals key, plus
     * the section symbols of those groups. The result is cached for each key, including an empty
     * result.
     */
    public ISymbol[] getSymbols(String key)
    {
        Map map = symbolsByKey;
        Symbol[] symbols = (Symbol[]) map.get(key);

        if (symbols == null)
        {
            BlockGroup[] groups = this.groups;
            BlockGroup group;
            ISymbol[] refs;
            ISymbol[] sectionSymbols;
            ObjectList cache;

            cache = new ObjectList();

            // Groups and their blocks are read last to first, and every reference is appended, so
            // a symbol referenced by two matching blocks appears twice.
            for (int i = groups.length; --i >= 0;)
            {
                group = groups[i];

                if (key.equals(group.getName()) ||
                    key.equals(group.getRelocName()))
                {
                    IBlock[] blocks = group.getBlocks();

                    for (int j = blocks.length; --j >= 0;)
                    {
                        refs = blocks[j].getReferencedSymbols();

                        cache.appendAll(refs);
                    }
                }
            }

            sectionSymbols = getSectionSymbols();

            // Section symbols whose block belongs to a matching group are appended after the
            // referenced symbols.
            for (int i = 0; i < sectionSymbols.length; i++)
            {
                ISymbol sym = sectionSymbols[i];
                IBlock block = sym.getBlock();
                group = getGroup(block);

                if (key.equals(group.getName()) ||
                    key.equals(group.getRelocName()))
                {
                    cache.add(sym);
                }
            }

            symbols = new Symbol[cache.size()];

            cache.copyInto(symbols);

            map.put(key, symbols);
        }

        return symbols;
    }

    public String getInputUnit(String id)
    {
        return (String) inputUnitNames.get(id);
    }

    @Override
    public String[] getSectionNames()
    {
        // Order follows HashMap key iteration, which the map does not fix; the array is then
        // reused.
        if (sectionNameCache == null)
        {
            List tmp = new ArrayList();

            for (Iterator iterator = sectionsByName.keySet().iterator();
                iterator.hasNext();)
            {
                tmp.add(iterator.next());
            }

            sectionNameCache = (String[]) tmp.toArray(new String[tmp.size()]);
        }

        return sectionNameCache;
    }

    /**
     * Just like {@link #getSectionNames()}, except that this method returns an
     * array of {@link IRange} object instead of an array {@link String}.
     *
     * @return An array of {@link Section} objects.
     */
    public IRange[] getSections()
    {
        String[] names = getSectionNames();

        List tmp = new ArrayList();

        for (int i = 0; i < names.length; i++)
        {
            // Each name comes from sectionsByName, so every entry is a Section.
            tmp.add(getSection(names[i]));
        }

        return (IRange[]) tmp.toArray(new IRange[tmp.size()]);
    }

    public ISymbol getSymbol(String name)
    {
        // Unknown names give null.
        return (ISymbol) symbolsByName.get(name);
    }

    @Override
    public String[] getSymbolNames()
    {
        if (symbolNameCache == null)
        {
            List tmp = new ArrayList();

            for (Iterator iterator = symbolsByName.keySet().iterator();
                iterator.hasNext();)
            {
                tmp.add(iterator.next());
            }

            symbolNameCache = (String[]) tmp.toArray(new String[tmp.size()]);
        }

        return symbolNameCache;
    }

    public ISymbol[] getSymbols()
    {
        // Builds a fresh array on every call; canReach calls this once per visited symbol.
        return (ISymbol[]) symbolsByName.values().toArray(new ISymbol[0]);
    }

    public ISymbol[] getSymbols(IRange section)
    {
        // The section name is matched against group names and reloc names, as in
        // getSymbols(String).
        return getSymbols(section.getName());
    }
}
