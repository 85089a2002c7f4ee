/*
 * Checks that a visitor built on BaseNodeVisitor reaches its typed visit overloads when a parsed
 * SQLite statement accepts it. Names records table-name and column-name nodes in the order the
 * walk meets them, then defers to the base visit so that child nodes are still walked. walk runs
 * the text through the lexer, the token stream and the parser, then hands the root of the tree to
 * the visitor. The test also pins the FtsVersion constants and their order.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import androidx.room.jarjarred.org.antlr.v4.runtime.CharStreams;
import androidx.room.jarjarred.org.antlr.v4.runtime.CommonTokenStream;
import androidx.room.parser.SQLiteLexer;
import androidx.room.parser.SQLiteParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NodeVisitorTest {
    /** Collects table and column names; every other node falls back to visiting its children. */
    static final class Names extends BaseNodeVisitor {
        final List<String> tables = new ArrayList<>();
        final List<String> columns = new ArrayList<>();

        @Override
        public Object visit(SQLiteParser.Table_nameContext node) {
            tables.add(node.getText());
            // Deferring to the base visit keeps the walk going below the name node, so any nested
            // names are still collected.
            return super.visit(node);
        }

        @Override
        public Object visit(SQLiteParser.Column_nameContext node) {
            columns.add(node.getText());
            return super.visit(node);
        }
    }

    private static Names walk(String sql) {
        Names names = new Names();
        // parse() returns the root for the whole input, so every statement in a
        // semicolon-separated script is walked, which the CREATE case relies on.
        new SQLiteParser(new CommonTokenStream(new SQLiteLexer(CharStreams.fromString(sql)))).parse().accept(names);
        return names;
    }

    @Test
    public void aWalkReachesTheOverloads() {
        Names join = walk("SELECT p.order_id, a.total_revenue FROM wd_pay_data AS p JOIN wd_ad_data AS a ON a.uid = p.uid WHERE p.pay_id = ?");
        // the aliases used as qualifiers are table names too
        assertEquals(List.of("p", "a", "wd_pay_data", "wd_ad_data", "a", "p", "p"), join.tables);
        // Columns arrive in source order: the two selected columns, both sides of the join
        // condition, then the WHERE column.
        assertEquals(List.of("order_id", "total_revenue", "uid", "uid", "pay_id"), join.columns);

        Names create = walk("CREATE TABLE IF NOT EXISTS `wd_pay_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT, `pay_id` TEXT, `product_id` TEXT);"
                + "CREATE INDEX IF NOT EXISTS `index_wd_pay_data_order_id` ON `wd_pay_data` (`order_id`)");
        // Quoted names keep their backticks because getText returns the token text unchanged. The
        // index name is not a table-name node, so only the two references to the table appear.
        assertEquals(List.of("`wd_pay_data`", "`wd_pay_data`"), create.tables);
        assertEquals(List.of("`uid`", "`order_id`", "`pay_id`", "`product_id`", "`order_id`"), create.columns);
        assertEquals(List.of(FtsVersion.FTS3, FtsVersion.FTS4), List.of(FtsVersion.values()));
        assertEquals(FtsVersion.FTS4, FtsVersion.valueOf("FTS4"));
    }
}
