/*
 * Turns a parsed map document into a MapFile by visiting its elements: the lscmap root with
 * inputUnit, symbol, property, range and blockGroup children, blocks and padding inside groups,
 * and symbolRef inside blocks. Names are matched by identity with Keywords, and attributes are
 * read by position in schemaAttributes, following the order getSchema lists them. Lookups happen
 * as each element is visited, so an inputUnit must precede the symbols and blocks that name it,
 * and a symbol must precede its symbolRefs. Blocks and symbol targets both obtain Block objects
 * through intern, keyed by id.
 */
package com.fenreren.linker.map;

import com.fenreren.linker.address.Address;
import com.fenreren.linker.address.Address32;
import com.fenreren.parsing.NodeVisitor;
import com.fenreren.parsing.nodes.Attribute;
import com.fenreren.parsing.nodes.Document;
import com.fenreren.parsing.nodes.ElementWithContent;
import com.fenreren.parsing.nodes.EmptyElement;
import com.fenreren.parsing.nodes.EntityText;
import com.fenreren.parsing.nodes.Text;
import com.fenreren.parsing.nodes.XmlDeclarationNode;
import com.fenreren.parsing.parser.ElementSchema;
import com.common.util.CharInterner;
import com.common.util.NodeMap;
import com.common.util.ObjectList;

public class MapFileLoader
    extends NodeVisitor
{
    private MapFile mapFile;
    /**
     * Block id to Block, consulted by intern; replaced at each parse.
     */
    private NodeMap blockSet = new NodeMap();
    private ObjectList groupList = new ObjectList();
    /**
     * Lists of the group or block element being visited, replaced each time one starts.
     */
    private ObjectList blocks;
    private ObjectList symbols;
    /**
     * The group that following padding elements add to.
     */
    private BlockGroup currentGroup;

    /**
     * Constructor for {@link MapFileLoader}.
     * @param interner A char[] interner.
     */
    public MapFileLoader(CharInterner interner)
    {}

    /**
     * Each call starts a fresh MapFile, block set and group list, then copies the groups into
     * MapFile.groups once the whole document is visited.
     */
    public MapFile parseMapFile(Document doc)
    {
        this.mapFile = new MapFile();
        this.blockSet = new NodeMap();
        this.groupList = new ObjectList();

        doc.accept(this);

        groupList.copyInto(
            this.mapFile.groups = new BlockGroup[groupList.size()]);

        return this.mapFile;
    }

    @Override
    public void onElementWithContent(ElementWithContent e)
    {
        char[] name = e.name;
        Attribute[] atts = e.schemaAttributes;
        BlockGroup group;
        Block block;
        Symbol[] symbolsArray;
        Block[] blocksArray;

        if (name == Keywords.KEY_LSCMAP)
        {
            super.onElementWithContent(e);
        }
        else if (name == Keywords.KEY_BLOCK_GROUP)
        {
            // Positions follow the blockGroup schema: 0 startAddress, 1 relocStartAddress, 2 name,
            // 3 relocName (passed as char[]), 4 size, where a negative size becomes
            // Integer.MAX_VALUE.
            currentGroup = group = new BlockGroup(
                new String(atts[2].value.text),
                parseAddress(new String(atts[0].value.text)),
                atts[3].value.text,
                parseAddress(new String(atts[1].value.text)),
                parseIntOrMax(new String(atts[4].value.text)));

            groupList.add(group);

            blocks = new ObjectList();

            // Children are visited before setBlocks so the list holds every nested block.
            super.onElementWithContent(e);

            blocksArray = new Block[blocks.size()];

            blocks.copyInto(blocksArray);

            group.setBlocks(blocksArray);
        }
        else if (name == Keywords.KEY_BLOCK)
        {
            // Positions follow the block schema: 0 name, 1 id, 2 inputUnit id, 3 startAddress, 4
            // relocStartAddress, 5 imageSize, 6 memSize. The id picks the Block that a symbol
            // target with the same id may already have received.
            block = intern(atts[1].value.text);

            blocks.add(block);

            block.setName(new String(atts[0].value.text));

            // The input unit id is looked up now; an id not yet seen gives null.
            block.setInputUnit(
                mapFile.getInputUnit(new String(atts[2].value.text)));

            block.setStartRef(parseAddress(new String(atts[3].value.text)));

            block.setRelocRef(parseAddress(new String(atts[4].value.text)));

            block.setImageSize(parseInt(new String(atts[5].value.text)));

            // memSize is stored as the block's dynamic size.
            block.setDynamicSize(parseInt(new String(atts[6].value.text)));

            symbols = new ObjectList();

            super.onElementWithContent(e);

            symbolsArray = new Symbol[symbols.size()];

            symbols.copyInto(symbolsArray);

            block.setReferencedSymbols(symbolsArray);
        }
        else
        {
            // Any other element with content, such as a symbol with children, is rejected.
            throw new RuntimeException();
        }
    }

    @Override
    public void onAttribute(Attribute attribute)
    {}

    @Override
    public void onEntityText(EntityText entity)
    {}

    @Override
    public void onText(Text text)
    {}

    @Override
    public void onEmptyElement(EmptyElement e)
    {
        char[] name;
        Attribute[] atts;

        name = e.name;

        atts = e.schemaAttributes;

        if (name == Keywords.KEY_INPUT_UNIT)
        {
            // inputUnit has 0 name and 1 id; the map is keyed by id.
            mapFile.putInputUnit(new String(atts[1].value.text),
                new String(atts[0].value.text));
        }
        else if (name == Keywords.KEY_SYMBOL)
        {
            // symbol has 0 id, 1 name, 2 inputUnit id, 3 value, 4 target. Only target may be
            // absent, and then the symbol has no block.
            String symbolName = new String(atts[1].value.text);

            mapFile.putSymbol(symbolName, new Symbol(
                symbolName,
                mapFile.getInputUnit(new String(atts[2].value.text)),
                parseAddress(new String(atts[3].value.text)),
                (atts[4] == null ? null : intern(atts[4].value.text))));
        }
        else if (name == Keywords.KEY_SYMBOL_REF)
        {
            // symbolRef has 0 id and 1 name; the symbol is found by name.
            symbols.add(mapFile.getSymbol(new String(atts[1].value.text)));
        }
        else if (name == Keywords.KEY_PADDING)
        {
            // The padding size is parsed like an address, so it is truncated to 32 bits before
            // longValue.
            currentGroup.addPaddingSize(
                parseAddress(new String(atts[0].value.text)).longValue());
        }
        else if (name == Keywords.KEY_RANGE)
        {
            String sectionName = new String(atts[0].value.text);
            String startAddress = new String(atts[1].value.text);
            String size = new String(atts[2].value.text);

            // range has 0 name, 1 startAddress, 2 size.
            mapFile.addSection(sectionName,
                parseAddress(startAddress), parseIntOrMax(size));
        }
        else if (name == Keywords.KEY_PROPERTY)
        {
            char[] key = atts[0].value.text;
            char[] value = atts[1].value.text;

            // A repeated property name overwrites the earlier value.
            mapFile.properties.setProperty(new String(key), new String(value));
        }
        else if (name == Keywords.KEY_LSCMAP || name == Keywords.KEY_BLOCK_GROUP
            || name == Keywords.KEY_BLOCK)
        {
            // A self-closing map, group or block is one with no content.
            ElementWithContent element = new ElementWithContent(e.startOffset,
                e.endOffset, name, e.attributes);
            // The resolved attributes are carried over so the branches above index them the same
            // way.
            element.schemaAttributes = atts;
            onElementWithContent(element);
        }
        else
        {
            throw new RuntimeException();
        }
    }

    @Override
    public void onXmlDeclaration(XmlDeclarationNode xml)
    {}

    private Address parseAddress(String value)
    {
        // Long.decode accepts decimal, 0x, # and leading-0 octal forms; the int cast keeps the low
        // 32 bits, so "0xFFFFFFFF" becomes -1 and "0x100000000" becomes 0.
        return new Address32((int) Long.decode(value).longValue());
    }

    private int parseInt(String value)
    {
        // Integer.decode throws NumberFormatException for text outside int range, such as
        // "0xFFFFFFFF".
        return Integer.decode(value).intValue();
    }

    private int parseIntOrMax(String value)
    {
        // Any negative size, for example "-1", becomes Integer.MAX_VALUE.
        int size = parseInt(value);

        if (size < 0)
        {
            size = Integer.MAX_VALUE;
        }

        return size;
    }

    /**
     * Each entry gives an element name, its allowed children, its attribute names in the order the
     * positional indexes above rely on, and one flag per attribute. The flag is true only for
     * symbol's target, the one attribute the loader checks for null. Reordering names here shifts
     * those indexes.
     */
    public ElementSchema[] getSchema()
    {
        return new ElementSchema[] {
            new ElementSchema(Keywords.KEY_LSCMAP,
                new char[][] { Keywords.KEY_SYMBOL, Keywords.KEY_PROPERTY,
                Keywords.KEY_BLOCK_GROUP, Keywords.KEY_INPUT_UNIT,
                Keywords.KEY_RANGE },
                new char[][] { Keywords.KEY_NAME }, new boolean[] {
                false }),

            new ElementSchema(Keywords.KEY_SYMBOL, new char[][] {}, new char[][] {
                Keywords.KEY_ID, Keywords.KEY_NAME, Keywords.KEY_INPUT_UNIT,
                Keywords.KEY_VALUE, Keywords.KEY_TARGET}, new boolean[] {
                false, false, false, false, true }),

            new ElementSchema(Keywords.KEY_BLOCK_GROUP, new char[][] {
                Keywords.KEY_BLOCK, Keywords.KEY_PADDING}, new char[][] {
                Keywords.KEY_START_ADDRESS, Keywords.KEY_RELOC_START_ADDRESS,
                Keywords.KEY_NAME, Keywords.KEY_RELOC_NAME, Keywords.KEY_SIZE },
                new boolean[] { false, false, false, false, false }),

            new ElementSchema(Keywords.KEY_INPUT_UNIT, new char[][] {}, new char[][] {
                Keywords.KEY_NAME, Keywords.KEY_ID }, new boolean[] {
                false, false }),

            new ElementSchema(Keywords.KEY_BLOCK, new char[][] {
                Keywords.KEY_SYMBOL_REF }, new char[][] { Keywords.KEY_NAME,
                Keywords.KEY_ID, Keywords.KEY_INPUT_UNIT,
                Keywords.KEY_START_ADDRESS, Keywords.KEY_RELOC_START_ADDRESS,
                Keywords.KEY_IMAGE_SIZE, Keywords.KEY_MEM_SIZE },
                new boolean[] { false, false, false, false, false, false,
                false }),

            new ElementSchema(Keywords.KEY_SYMBOL_REF, new char[][] {}, new char[][] {
                Keywords.KEY_ID, Keywords.KEY_NAME }, new boolean[] { false,
                false }),

            new ElementSchema(Keywords.KEY_PADDING, new char[][] {}, new char[][] {
                Keywords.KEY_SIZE }, new boolean[] { false }),

            new ElementSchema(Keywords.KEY_RANGE, new char[][] {}, new char[][] {
                Keywords.KEY_NAME, Keywords.KEY_START_ADDRESS,
                Keywords.KEY_SIZE }, new boolean[] { false, false, false }),

            new ElementSchema(Keywords.KEY_PROPERTY, new char[][] {}, new char[][] {
                Keywords.KEY_NAME, Keywords.KEY_VALUE }, new boolean[] {
                false, false })
        };
    }

    /**
     * Returns the Block held in blockSet for id, or stores and returns a new empty Block on first
     * request. The block element's visit fills in its fields later.
     */
    public Block intern(char[] id)
    {
        Object block;

        if ((block = blockSet.get(id)) != null)
        {
            return (Block) block;
        }
        else
        {
            block = new Block();

            blockSet.put(id, block);

            return (Block) block;
        }
    }
}
