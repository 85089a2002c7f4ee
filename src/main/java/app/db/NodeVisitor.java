/*
 * Declares a typed entry point for each kind of SQLite parse-tree node, so one visitor object can
 * handle the whole grammar. It extends ParseTreeVisitor<Object>, so an implementation also answers
 * the generic visit(ParseTree), visitChildren, visitTerminal and visitErrorNode calls that drive a
 * walk. The typed overloads sit beside those generic methods, and nothing declared here connects
 * the two; implementations such as BaseNodeVisitor make that link.
 */
package app.db;

import androidx.room.jarjarred.org.antlr.v4.runtime.tree.ParseTreeVisitor;
import androidx.room.parser.SQLiteParser;

/**
 * One visit overload per SQLiteParser node type, each returning an Object whose meaning is up to the
 * implementation. Java picks among them by the argument's declared type at compile time. To reach
 * the method for a node's runtime class, the call must be made where that class is statically
 * known. Every method is abstract and BaseNodeVisitor implements each one, so a node type added
 * here needs its delegating method there too.
 */
public interface NodeVisitor extends ParseTreeVisitor<Object> {
  /**
   * The inherited visit(ParseTree) shares this name, so a call whose argument is typed ParseTree
   * or ParserRuleContext binds to that generic method rather than to any overload here.
   */
  Object visit(SQLiteParser.Rollback_stmtContext node);

  /**
   * A literal null argument matches many of these overloads equally and fails to compile as
   * ambiguous; a typed null variable selects one, and what happens then is up to the
   * implementation.
   */
  Object visit(SQLiteParser.Column_nameContext node);

  Object visit(SQLiteParser.Conflict_clauseContext node);

  Object visit(SQLiteParser.Aggregate_function_invocationContext node);

  Object visit(SQLiteParser.Savepoint_nameContext node);

  Object visit(SQLiteParser.Create_trigger_stmtContext node);

  Object visit(SQLiteParser.Delete_stmtContext node);

  Object visit(SQLiteParser.Frame_specContext node);

  Object visit(SQLiteParser.Module_nameContext node);

  Object visit(SQLiteParser.Raise_functionContext node);

  Object visit(SQLiteParser.Foreign_tableContext node);

  Object visit(SQLiteParser.Pragma_valueContext node);

  Object visit(SQLiteParser.Update_stmtContext node);

  Object visit(SQLiteParser.Join_constraintContext node);

  Object visit(SQLiteParser.Asc_descContext node);

  Object visit(SQLiteParser.Create_table_stmtContext node);

  Object visit(SQLiteParser.Type_nameContext node);

  Object visit(SQLiteParser.Begin_stmtContext node);

  Object visit(SQLiteParser.Commit_stmtContext node);

  Object visit(SQLiteParser.Pragma_stmtContext node);

  Object visit(SQLiteParser.Alter_table_stmtContext node);

  Object visit(SQLiteParser.Column_constraintContext node);

  Object visit(SQLiteParser.With_clauseContext node);

  Object visit(SQLiteParser.Sql_stmt_listContext node);

  Object visit(SQLiteParser.Literal_valueContext node);

  Object visit(SQLiteParser.Join_operatorContext node);

  Object visit(SQLiteParser.Error_messageContext node);

  Object visit(SQLiteParser.Recursive_cteContext node);

  Object visit(SQLiteParser.Transaction_nameContext node);

  Object visit(SQLiteParser.Column_name_listContext node);

  Object visit(SQLiteParser.Drop_stmtContext node);

  Object visit(SQLiteParser.Table_constraintContext node);

  Object visit(SQLiteParser.Table_or_subqueryContext node);

  Object visit(SQLiteParser.View_nameContext node);

  Object visit(SQLiteParser.Insert_stmtContext node);

  Object visit(SQLiteParser.Index_nameContext node);

  Object visit(SQLiteParser.Cte_table_nameContext node);

  Object visit(SQLiteParser.Update_stmt_limitedContext node);

  Object visit(SQLiteParser.Window_nameContext node);

  Object visit(SQLiteParser.Create_index_stmtContext node);

  Object visit(SQLiteParser.Create_view_stmtContext node);

  Object visit(SQLiteParser.Foreign_key_clauseContext node);

  Object visit(SQLiteParser.Qualified_table_nameContext node);

  Object visit(SQLiteParser.Unary_operatorContext node);

  Object visit(SQLiteParser.Compound_operatorContext node);

  Object visit(SQLiteParser.Table_aliasContext node);

  Object visit(SQLiteParser.Analyze_stmtContext node);

  Object visit(SQLiteParser.Module_argumentContext node);

  Object visit(SQLiteParser.Collation_nameContext node);

  Object visit(SQLiteParser.Column_aliasContext node);

  Object visit(SQLiteParser.Trigger_nameContext node);

  Object visit(SQLiteParser.Release_stmtContext node);

  Object visit(SQLiteParser.Select_coreContext node);

  Object visit(SQLiteParser.Common_table_expressionContext node);

  Object visit(SQLiteParser.Limit_stmtContext node);

  Object visit(SQLiteParser.Upsert_clauseContext node);

  Object visit(SQLiteParser.Table_or_index_nameContext node);

  Object visit(SQLiteParser.Values_clauseContext node);

  /**
   * Each overload returns Object, so callers cast results themselves, and a cast that does not
   * match what the implementation returned fails only at run time with ClassCastException.
   */
  Object visit(SQLiteParser.ExprContext node);

  Object visit(SQLiteParser.Order_by_stmtContext node);

  Object visit(SQLiteParser.Delete_stmt_limitedContext node);

  /**
   * Nothing here fixes which node is the root or in what order the overloads are called; that
   * order comes from whatever drives the walk, such as BaseNodeVisitor's visitChildren loop.
   */
  Object visit(SQLiteParser.ParseContext node);

  Object visit(SQLiteParser.Column_defContext node);

  Object visit(SQLiteParser.Sql_stmtContext node);

  Object visit(SQLiteParser.Window_function_invocationContext node);

  Object visit(SQLiteParser.Filter_clauseContext node);

  Object visit(SQLiteParser.KeywordContext node);

  Object visit(SQLiteParser.Vacuum_stmtContext node);

  Object visit(SQLiteParser.Savepoint_stmtContext node);

  Object visit(SQLiteParser.Schema_nameContext node);

  Object visit(SQLiteParser.Result_columnContext node);

  Object visit(SQLiteParser.Create_virtual_table_stmtContext node);

  Object visit(SQLiteParser.Window_defnContext node);

  Object visit(SQLiteParser.Factored_select_stmtContext node);

  Object visit(SQLiteParser.Table_function_nameContext node);

  Object visit(SQLiteParser.AliasContext node);

  Object visit(SQLiteParser.Any_nameContext node);

  Object visit(SQLiteParser.Pragma_nameContext node);

  Object visit(SQLiteParser.Over_clauseContext node);

  Object visit(SQLiteParser.Join_clauseContext node);

  Object visit(SQLiteParser.Table_nameContext node);

  Object visit(SQLiteParser.Simple_function_invocationContext node);

  Object visit(SQLiteParser.Signed_numberContext node);

  Object visit(SQLiteParser.Simple_select_stmtContext node);

  Object visit(SQLiteParser.Compound_select_stmtContext node);

  Object visit(SQLiteParser.NameContext node);

  Object visit(SQLiteParser.Common_table_stmtContext node);

  Object visit(SQLiteParser.Select_stmtContext node);

  Object visit(SQLiteParser.Frame_clauseContext node);

  Object visit(SQLiteParser.Ordering_termContext node);

  Object visit(SQLiteParser.Default_valueContext node);

  Object visit(SQLiteParser.Attach_stmtContext node);

  Object visit(SQLiteParser.Indexed_columnContext node);

  Object visit(SQLiteParser.Function_nameContext node);

  Object visit(SQLiteParser.Detach_stmtContext node);

  /**
   * An implementation that does not extend BaseNodeVisitor must supply every overload itself as
   * well as the generic ParseTreeVisitor methods.
   */
  Object visit(SQLiteParser.Reindex_stmtContext node);
}
